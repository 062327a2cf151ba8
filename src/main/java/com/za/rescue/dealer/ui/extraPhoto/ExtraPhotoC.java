/*
 * Contract between the photo screen, which rebuilds its pager from the presenter's list, and the
 * presenter, which owns, edits and uploads the paths.
 */
package com.za.rescue.dealer.ui.extraPhoto;

import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;

import java.util.List;

public interface ExtraPhotoC {

    interface V extends IV {
        void initPhotos();

        void setData();

        void checkImageCount();
    }

    interface P extends IP {
        List<String> getPhotoPaths();

        void addPhoto(String photoPath);

        void deletePhoto(int position);

        void upload(String remark);
    }

}
