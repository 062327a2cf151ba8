/*
 * Contract between the repair screen's view, which renders photo paths and closes itself, and its
 * presenter, which owns those paths, their limit and the fee upload.
 */
package com.za.rescue.dealer.ui.repair;

import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;

import java.util.List;

public interface RepairC {

    interface V extends IV {

        void initVp();

        void setVpData(List<String> paths);

        void activityFinish();

    }

    interface P extends IP {
        int getMaxPhotoNum();

        List<String> getImgs();

        void addPhoto(String paths);

        void deletePhoto(String path);

        void submit(String amount);

    }
}
