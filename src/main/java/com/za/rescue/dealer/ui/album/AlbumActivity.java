/*
 * Photo picker grid reached at /page/album. init sets up the toolbar, a three-column grid whose
 * adapter shares the mImgs list, and the adapter callbacks, then asks the presenter for images.
 * The images come back through setData, which replaces the list's contents. Pressing the confirm
 * count label calls selectImage and then closes the page. selectImage decodes the selected file at
 * reduced size, draws a time, task-code and address watermark on it, writes a JPEG into
 * DCIM/dealerPics and records the result in Global.PHOTO_PATH.
 */
package com.za.rescue.dealer.ui.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.router.RsaRouter;
import com.za.rescue.dealer.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Decribe: 相册列表
 */
@Route(path = "/page/album")
public class AlbumActivity extends BaseActivity<AlbumP> implements AlbumC.V {


    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_selected_num)
    TextView tvSelectedNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private PhotosAdapter mPhotosAdapter;
    /**
     * The adapter holds this same list object, so it must be changed in place and never
     * reassigned.
     */
    private List<PhotoBean> mImgs = new ArrayList<>();
    private String mAlbumName = "";

    @Override
    public void setP() {
        mP = new AlbumP(this);
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_album;
    }

    @Override
    public void init() {

        toolbar.setTitle("");
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toobar_bg));
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        GridLayoutManager glm = new GridLayoutManager(this, 3);
        glm.setOrientation(GridLayoutManager.VERTICAL);

        // A single empty PhotoBean fills the grid until setData clears the list and refills it.
        mImgs.add(new PhotoBean());

        mPhotosAdapter = new PhotosAdapter(this, mImgs);
        rvPhotos.setLayoutManager(glm);
        rvPhotos.setAdapter(mPhotosAdapter);
        tvSelectedNum.setText("确定（0/" + Global.MAX_PHOTO_NUM + "）");

        // 拍照页面
        mPhotosAdapter.setOnCaptureClickListener(() -> {
            RsaRouter.navigate(this, "/page/camera");
            // The album page closes right after it asks for the camera page.
            finishActivity();
        });

        // The position indexes mImgs directly, which works because the adapter displays that same
        // list.
        mPhotosAdapter.setOnItemClickListener((view, position) -> RsaRouter.showBigPhoto(this, "照片详情", mImgs.get(position).path, view));

        // When the adapter reports isOut, cancelSelect clears every selection and keeps only the
        // tapped item.
        mPhotosAdapter.setOnItemSelectListener((position, num, isOut) -> {
            tvSelectedNum.setText("确定（" + num + "/" + Global.MAX_PHOTO_NUM + "）");
            if (isOut) {
                cancelSelect(num, position);
            }
        });

        //获取相册列表
        mP.getImage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.tv_delete, R.id.tv_selected_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // 取消选择
                cancelSelect();
                break;
            case R.id.tv_selected_num:
                // getSelectImgs returns a string, so an empty string means nothing is selected.
                if (!mPhotosAdapter.getSelectImgs().isEmpty()) {
                    // 选择图片
                    selectImage();
                    finish();
                } else {
                    Toast.makeText(this, "请选择照片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 取消选择
    private void cancelSelect() {
        for (PhotoBean p : mImgs) {
            p.isSelected = false;

        }
        tvSelectedNum.setText("确定（0/" + Global.MAX_PHOTO_NUM + "）");
        // The adapter's counter is reset along with the flags, so later taps start counting from
        // zero.
        mPhotosAdapter.num = 0;
        mPhotosAdapter.notifyDataSetChanged();
    }

    // 取消选择
    private void cancelSelect(int num, int position) {
        for (PhotoBean p : mImgs) {
            p.isSelected = false;
        }
        /**再选择**/
        mImgs.get(position).isSelected = true;
        tvSelectedNum.setText("确定（" + num + "/" + Global.MAX_PHOTO_NUM + "）");
        // Exactly one item is left selected, so the adapter's counter is set to 1 to match.
        mPhotosAdapter.num = 1;
        mPhotosAdapter.notifyDataSetChanged();
    }

    //选择图片
    private void selectImage() {
        String imgPath = mPhotosAdapter.getSelectImgs();
        // Drops the last character of the selection string. For example, one path plus a trailing
        // separator leaves just that path, which is the file opened below.
        imgPath = imgPath.substring(0, mPhotosAdapter.getSelectImgs().length() - 1);
        // Several photos are handed back as the raw selection string; only a single path is
        // opened and stamped below.
        if (Global.MAX_PHOTO_NUM != 1) {
            Global.PHOTO_PATH = mPhotosAdapter.getSelectImgs();
        }
        try {
            FileInputStream fis = new FileInputStream(imgPath);
            // An inSampleSize of 2 halves both width and height. For example, a 4000x3000 photo
            // decodes as 2000x1500, a quarter of the pixels.
            int scale = 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTempStorage = new byte[100 * 1024];
            options.inSampleSize = scale;
            options.inPurgeable = true;
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
            fis.close();
            // The timestamp format is yyyy/MM/dd HH:mm:ss. The address is an empty string when
            // there is no current location.
            bitmap = addMarker(bitmap, Global.PHOTO_TITLE, Global.USER_INFO.userName, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()), Global.CURRENT_LOC != null ? Global.CURRENT_LOC.getAddress() : "");

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The watermarked bitmap is compressed to JPEG at quality 50 in memory before any file
            // is opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

            File file = null;
            FileOutputStream fos = null;
            try {
                //新建目录
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/dealerPics");
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                //新建文件
                file = new File(dir, "rsa" + System.currentTimeMillis() + ".jpg");
                fos = new FileOutputStream(file);
                byte[] bytes = baos.toByteArray();
                fos.write(bytes);


                // With a one-photo limit the watermarked copy's path is stored; several photos were
                // stored above as the raw selection string.
                if (Global.MAX_PHOTO_NUM == 1) {
                    Global.PHOTO_PATH = file.getAbsolutePath();
                }
                fos.flush();
                fos.close();

            } catch (Exception e) {
                Log.e("CameraView", "error" + e.getMessage());
            } finally {
                try {
                    baos.flush();
                    baos.close();
                    // Closed here too, so a failed write does not leave the file open.
                    if (fos != null) fos.close();
                    // The bitmap recycled here is the watermarked result. The decoded original was
                    // already recycled inside addMarker.
                    bitmap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            // If decoding or opening the file fails, nothing is written and Global.PHOTO_PATH
            // keeps its previous value for a one-photo limit. The page still closes after this
            // returns.
            e.printStackTrace();
        }

    }

    @Override
    public void setData(List<PhotoBean> list) {
        // The list is refilled in place, which is why notifyDataSetChanged alone is enough for the
        // adapter to show the new photos.
        mImgs.clear();
        mImgs.addAll(list);
        mPhotosAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBigPhoto(String path) {

    }


    //添加文字水印
    public Bitmap addMarker(Bitmap src, String title, String author, String dateTime, String address) {
        Paint paint = new Paint();
        Bitmap newWaterMark = null;
        int w = src.getWidth();
        int h = src.getHeight();
        // The font size is 1/100 of the image width and also serves as the text margin. For
        // example, a 2000px-wide photo gives 20.
        int fontSize = w / 100;
        Log.e("Camera", "fontSize:" + fontSize);
        // Each ImageUtil step returns a new bitmap built from the previous one, and the previous
        // one is then recycled. The time goes at the bottom right, the task code at the bottom
        // left, and the address at the top left. Because src itself is recycled, callers must not
        // use it after this call.
        if (src != null) {
            double maxSpace = 7;
            double minSpace = 15;

            //时间
            Bitmap timeBitmap = ImageUtil.drawTextToRightBottom(this, src, dateTime, fontSize, Color.RED, fontSize, fontSize);
            //回收已经进行了操作的位图对象
            recycleBt(src);

            //任务编号
            Bitmap taskBitmap = ImageUtil.drawTextToLeftBottom(this, timeBitmap, Global.ORDER_INFO != null ? Global.ORDER_INFO.taskCode : "", fontSize, Color.RED, fontSize, fontSize);
            //回收已经进行了操作的位图对象
            recycleBt(timeBitmap);

            //地址
            address = TextUtils.isEmpty(address) ? "" : address;

            // Addresses over 20 characters are split into two lines. The first 20 characters go at
            // the top margin and the rest one font size lower. For example, a 30-character address
            // becomes lines of 20 and 10 characters, and the second line is not wrapped again.
            if (address.length() > 20) {
                String address1 = address.substring(0, 20);
                String address2 = address.substring(20, address.length());
                Bitmap addressBitmap = ImageUtil.drawTextToLeftTop(this, taskBitmap, address1, fontSize, Color.RED, fontSize, fontSize);
                newWaterMark = ImageUtil.drawTextToLeftTop(this, addressBitmap, address2, fontSize, Color.RED, fontSize, fontSize * 2);
                //回收已经进行了操作的位图对象
                recycleBt(addressBitmap);
            } else {
                newWaterMark = ImageUtil.drawTextToLeftTop(this, taskBitmap, address, fontSize, Color.RED, fontSize, fontSize);
            }

            //回收已经进行了操作的位图对象
            recycleBt(taskBitmap);

        }

        return newWaterMark;
    }

    //回收已经进行了操作的位图对象
    private void recycleBt(Bitmap bitmap) {
        // The isRecycled check lets an already-recycled bitmap pass through without being recycled
        // a second time.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }
}
