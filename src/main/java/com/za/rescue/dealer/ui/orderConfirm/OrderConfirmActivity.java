/*
 * Runs the settlement screen for the current order: it shows one required photo slot, two optional
 * road-fee photos, fee inputs, a signature and a success/failure choice, then hands all values to
 * the presenter mP on confirm. Global.SUPPLIER_VERIFY selects one of two fee forms, and only the
 * form for value 1 keeps live totals, through two TextWatchers that refill collectMoney and
 * priceSum as fields change. Photo and signature results come back through shared Global fields: a
 * tap records photoPosition and opens the album or sign page, and on onRestart the posted
 * mUpdateUI copies any returned path into the right slot and clears that Global. Trace distances
 * in metres arrive through setDistAB and setDistBC and prefill the supplier mileage fields in
 * whole kilometres.
 */
package com.za.rescue.dealer.ui.orderConfirm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.router.RsaRouter;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;
import com.za.rescue.dealer.ui.orderConfirm.bean.PaymentInfo;
import com.za.rescue.dealer.ui.standby.bean.DisplayInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.ProcessListBean;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 结算信息：
 * 1 费用计算
 * 2 选择图片
 * 3 签字
 */
@Route(path = "/page/orderConfirm")
public class OrderConfirmActivity extends BaseActivity<OrderConfirmP> implements OrderConfirmC.V {

    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right_label)
    TextView tvHeadRightLabel;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Start and carry road-fee photo blocks: each has a preview, a delete icon, a container kept
     * hidden until a photo comes back, and a capture icon that opens the album with photoPosition
     * 1 or 2.
     */
    @BindView(R.id.start_photo)
    ImageView startPhoto;
    @BindView(R.id.iv_start_delete)
    ImageView ivStartDelete;
    @BindView(R.id.ll_start_photo)
    RelativeLayout llStartPhoto;
    @BindView(R.id.iv_start_capture)
    ImageView ivStartCapture;
    @BindView(R.id.carry_photo)
    ImageView carryPhoto;
    @BindView(R.id.iv_carry_delete)
    ImageView ivCarryDelete;
    @BindView(R.id.ll_carry_photo)
    RelativeLayout llCarryPhoto;
    @BindView(R.id.iv_carry_capture)
    ImageView ivCarryCapture;

    @BindView(R.id.startRoadFee)
    EditText startRoadFee;
    @BindView(R.id.carryRoadFee)
    EditText carryRoadFee;
    /**
     * waitFee2, auxiliaryWheelNum1, auxiliaryWheelFee1, customerPay2 and otherFee2, with mileageAb
     * and mileageBc below, are read only when Global.SUPPLIER_VERIFY is not 1; no watcher totals
     * them, and their text is sent as entered.
     */
    @BindView(R.id.wait_fee2)
    EditText waitFee2;
    @BindView(R.id.auxiliary_wheel_num1)
    EditText auxiliaryWheelNum1;
    @BindView(R.id.auxiliary_wheel_fee1)
    EditText auxiliaryWheelFee1;
    @BindView(R.id.customer_pay2)
    EditText customerPay2;
    @BindView(R.id.other_fee2)
    EditText otherFee2;
    @BindView(R.id.supplier_layout)
    LinearLayout supplierLayout;
    @BindView(R.id.mileage_Ab)
    EditText mileageAb;
    @BindView(R.id.mileage_Bc)
    EditText mileageBc;
    @BindView(R.id.subsidiary_layout)
    LinearLayout subsidiaryLayout;
    @BindView(R.id.ll_basefee)
    LinearLayout llBasefee;
    @BindView(R.id.ll_basefee_child)
    LinearLayout llBasefeeChild;
    @BindView(R.id.auxiliary_price)
    TextView auxiliaryPrice;
    /**
     * The signature image opens the sign page when tapped; tvSignatureAdd is hidden once mUpdateUI
     * has shown a returned signature.
     */
    @BindView(R.id.tv_signature_label)
    TextView tvSignatureLabel;
    @BindView(R.id.iv_signature)
    ImageView ivSignature;
    @BindView(R.id.tv_signature_add)
    TextView tvSignatureAdd;
    @BindView(R.id.iv_signature_must)
    ImageView ivSignatureMust;
    @BindView(R.id.tv_signature_tip)
    TextView tvSignatureTip;
    @BindView(R.id.tv_dist_AB)
    TextView tvDistAB;
    @BindView(R.id.tv_dist_BC)
    TextView tvDistBC;
    @BindView(R.id.bt_holdon)
    Button btHoldon;
    @BindView(R.id.ll_bc_distance)
    LinearLayout llBcDistance;
    @BindView(R.id.ll_wheel_price)
    LinearLayout llWheelPrice;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.must_ic)
    ImageView mustIc;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.add_photo)
    TextView addPhoto;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tip)
    TextView tip;
    /**
     * Subsidiary-form inputs: startPrice, mileage and kilometrePrice feed basicCostW, the
     * extra-fee fields feed auxiliaryPriceW, and collectMoney is rewritten by basicCostW whenever
     * a base field changes.
     */
    @BindView(R.id.start_price)
    EditText startPrice;
    @BindView(R.id.mileage)
    EditText mileage;
    @BindView(R.id.kilometre_price)
    EditText kilometrePrice;
    @BindView(R.id.basic_cost)
    TextView basicCost;
    @BindView(R.id.wait_fee)
    EditText waitFee;
    @BindView(R.id.auxiliary_wheel_num)
    EditText auxiliaryWheelNum;
    @BindView(R.id.auxiliary_wheel_fee)
    EditText auxiliaryWheelFee;
    @BindView(R.id.customer_pay)
    EditText customerPay;
    @BindView(R.id.other_fee)
    EditText otherFee;
    @BindView(R.id.price_sum)
    TextView priceSum;
    @BindView(R.id.collect_money)
    EditText collectMoney;
    @BindView(R.id.confirm)
    TextView confirm;

    /**
     * Paths of the start and carry road-fee photos: null until a photo returns, "" after the
     * matching delete icon is tapped, and passed as they stand to confirmState.
     */
    private String startPhotoPath;
    private String carryPhotoPath;

    /**
     * tvPayment shows the settlement type chosen in init from Global.ORDER_INFO.settleType.
     */
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.iv_payment_isopen)
    ImageView ivPaymentIsopen;
    @BindView(R.id.ll_payment_child)
    LinearLayout llPaymentChild;
    @BindView(R.id.ll_payment_group)
    LinearLayout llPaymentGroup;
    /**
     * The two boxes sit in llOperation, which init shows only for flowType 1.
     */
    @BindView(R.id.is_operation_yes)
    CheckBox isOperationYes;
    @BindView(R.id.is_operation_no)
    CheckBox isOperationNo;
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;
    /**
     * Both totals are rebuilt from zero on every change of a watched field, so they follow the
     * current field values; confirmState receives them as strings.
     */
    private Integer basicCostNum = 0;//基础费用（总和）
    private Integer auxiliaryPriceNum = 0;//附属费用（总和）
    /**
     * Replaced in init by the presenter's list; only index 0 is shown and edited here, while the
     * whole list is passed on confirm.
     */
    List<PhotoInfo> photoPaths = new ArrayList<>();
    /**
     * 0 is the required photo entry, 1 the start road-fee photo and 2 the carry road-fee photo;
     * with -1 mUpdateUI matches no slot and the returned path is dropped.
     */
    int photoPosition = -1;//标记拍照位置
    private Boolean isCamera = false;
    /**
     * Filled from Global.SIGN_PATH by mUpdateUI; stays "" if no signature came back and is sent as
     * is on confirm.
     */
    private String signPath = "";
    /**
     * 0 means nothing chosen, 1 success (isOperationYes) and 2 failure (isOperationNo); confirm
     * sends isOperation == 1.
     */
    private int isOperation = 0;

    @Override
    public void setP() {
        // Creates the presenter that every later mP call in this class goes through.
        mP = new OrderConfirmP(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.order_confirm;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        ivHeadLeft.setImageResource(R.mipmap.ic_home);
        tvHeadLeftLabel.setText("回到主页");
        tvTitle.setText("结算信息");
        tvTitle.setTextSize(20f);
        ivHeadRight.setImageResource(R.mipmap.service_list_icon);
        tvHeadRightLabel.setText("服务详情");
        llHeadLeft.setVisibility(View.VISIBLE);

        // Both shared distances start at 0 each time the screen is initialised, before mP.init()
        // runs.
        Global.DISTANCE_A = 0;
        Global.DISTANCE_B = 0;

        // Value 1 shows the subsidiary form and attaches basicCostW to the three base inputs and
        // auxiliaryPriceW to the seven extra-fee inputs; any other value shows the supplier form
        // without watchers and hides the signature required mark.
        if (Global.SUPPLIER_VERIFY == 1) {
            subsidiaryLayout.setVisibility(View.VISIBLE);
            supplierLayout.setVisibility(View.GONE);
            startPrice.addTextChangedListener(basicCostW);
            mileage.addTextChangedListener(basicCostW);
            kilometrePrice.addTextChangedListener(basicCostW);
            startRoadFee.addTextChangedListener(auxiliaryPriceW);
            carryRoadFee.addTextChangedListener(auxiliaryPriceW);
            waitFee.addTextChangedListener(auxiliaryPriceW);
            auxiliaryWheelFee.addTextChangedListener(auxiliaryPriceW);
            customerPay.addTextChangedListener(auxiliaryPriceW);
            otherFee.addTextChangedListener(auxiliaryPriceW);
            auxiliaryWheelNum.addTextChangedListener(auxiliaryPriceW);
        } else {
            supplierLayout.setVisibility(View.VISIBLE);
            subsidiaryLayout.setVisibility(View.GONE);
            ivSignatureMust.setVisibility(View.GONE);
        }
        mP.init();


        //结算类型显示
        if (Global.ORDER_INFO.settleType == 1) {
            // settleType 1 is labelled as monthly settlement; every other value is labelled as
            // cash.
            tvPayment.setText("月结");
        } else {
            tvPayment.setText("现金");
        }
        // The success/failure choice is shown only for flowType 1, and confirm refuses to submit
        // for that flow until one box is ticked. A missing flowType counts as another flow.
        if (Global.ORDER_INFO.flowType != null && Global.ORDER_INFO.flowType == 1) {
            llOperation.setVisibility(View.VISIBLE);
        } else {
            llOperation.setVisibility(View.GONE);
        }

        mP.checkVerify();

        /**
         * 设置输入框可编辑状态
         */
        setEditable(true);

        // Everything below and every click reads index 0 of this list, so the screen needs at
        // least one entry.
        photoPaths = mP.getPhotoDate();


        // With an empty list no photo is drawn, no trace distance is requested and the
        // success/failure boxes get no listeners.
        if (photoPaths.size() != 0) {
            setPhoto();
            //获取轨迹距离
            mP.getTraceDistance();

            // The boxes act as a pair: ticking one unticks the other and unticking one ticks the
            // other, so after the first tick exactly one stays ticked. setChecked fires a listener
            // only on a real change, so the nested calls end after one round; e.g. ticking No
            // while Yes is ticked unticks Yes, whose listener re-ticks No (no change, no event),
            // and isOperation ends at 2.
            isOperationNo.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    isOperationYes.setChecked(false);
                    isOperation = 2;
                } else {
                    isOperationYes.setChecked(true);
                    isOperation = 1;
                }
            });

            isOperationYes.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    isOperationNo.setChecked(false);
                    isOperation = 1;
                } else {
                    isOperationNo.setChecked(true);
                    isOperation = 2;
                }
            });
        }
    }

    //加载图片
    private void setPhoto() {

        // An empty photoPath shows the add prompt and, when photoContract is non-empty, loads the
        // integer parsed from it through Glide as a faded sample at 30% alpha; a set path loads
        // that path fully opaque and shows the delete icon. Name and tip are set in both cases.
        PhotoInfo photoInfo = photoPaths.get(0);
        mustIc.setVisibility(View.VISIBLE);
        if (photoInfo.photoPath.isEmpty()) {
            addPhoto.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.INVISIBLE);
            if (!photoInfo.photoContract.isEmpty()) {
                // A non-empty photoContract must hold only an integer, since Integer.parseInt
                // throws on anything else.
                Integer resourceId = Integer.parseInt(photoInfo.photoContract);
                Glide.with(this).load(resourceId).into(photo);
                photo.setAlpha(0.3f);
            }
        } else {
            addPhoto.setVisibility(View.GONE);
            Glide.with(this).load(photoInfo.photoPath).into(photo);
            photo.setAlpha(1.0f);
            ivDelete.setVisibility(View.VISIBLE);
        }
        name.setText(photoInfo.photoName);
        tip.setText(photoInfo.photoTip);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.e("OrderConfirmActivity", "onStart");
    }

    /**
     * Created during field initialisation on the main thread, so runnables posted to it run on the
     * UI thread and may touch views.
     */
    private Handler mHandler = new Handler();  //刷新界面

    /**
     * A non-empty Global.PHOTO_PATH goes to the slot in photoPosition (0 updates index 0, while 1
     * and 2 fill and show the road-fee previews), setPhoto redraws index 0, and the Global is
     * cleared so a later restart does not apply the same path again. A non-empty Global.SIGN_PATH
     * is shown in ivSignature, kept in signPath and cleared the same way. For example, after
     * tapping the carry capture icon photoPosition is 2, so the returned path becomes
     * carryPhotoPath.
     */
    private Runnable mUpdateUI = new Runnable() {
        @Override
        public void run() {
            try {
                if (!TextUtils.isEmpty(Global.PHOTO_PATH)) {
                    if (photoPosition == 0) {
                        photoPaths.get(photoPosition).photoPath = Global.PHOTO_PATH;
                    } else if (photoPosition == 1) {
                        startPhotoPath = Global.PHOTO_PATH;
                        llStartPhoto.setVisibility(View.VISIBLE);

                        Glide.with(OrderConfirmActivity.this).load(startPhotoPath).into(startPhoto);
                    } else if (photoPosition == 2) {
                        carryPhotoPath = Global.PHOTO_PATH;
                        llCarryPhoto.setVisibility(View.VISIBLE);

                        Glide.with(OrderConfirmActivity.this).load(carryPhotoPath).into(carryPhoto);
                    }
                    setPhoto();
                    Global.PHOTO_PATH = "";
                }

                if (!TextUtils.isEmpty(Global.SIGN_PATH)) {
                    //签名图片
                    ivSignature.setImageURI(Uri.fromFile(new File(Global.SIGN_PATH)));
                    tvSignatureAdd.setVisibility(View.GONE);
                    signPath = Global.SIGN_PATH;
                    Global.SIGN_PATH = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("OrderConfirmActivity", "onRestart");
        // The worker thread only posts mUpdateUI to mHandler, so the update itself runs on the UI
        // thread each time the activity restarts, such as on return from the album or sign page.
        new Thread(() -> mHandler.post(mUpdateUI)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("OrderConfirmActivity", "onResume");
    }

    /**
     * 跳转子页面，并返回处理结果
     *
     * @param intent
     * @param requestCode
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 初始化页面显示
     *
     * @param displayInfo
     */
    @Override
    public void initDiaplay(DisplayInfo displayInfo) {
        // Asks the presenter to check the hold-on state, then labels the confirm button with
        // displayInfo.buttnName.
        mP.checkHoldon();
        confirm.setText(displayInfo.buttnName);
        if (displayInfo.isSignature) {
        }
    }

    /**
     * 初始化订单信息集合
     *
     * @param orderInfo
     * @param paymentList
     */
    @Override
    public void initOrderInfo(OrderCurrentInfoBean orderInfo, List<PaymentInfo> paymentList) {
    }

    @Override
    public void checkExpenseListDiao(OrderCurrentInfoBean orderInfo, List<PaymentInfo> paymentList) {
        // The flag is set if any entry of paymentList has the current order's orderId; duplicate
        // matches change nothing, and a null list skips the check.
        Boolean isCheck = false;
        if (paymentList != null) {
            for (PaymentInfo bean : paymentList) {
                if (orderInfo.orderId.equals(bean.orderId)) {
                    isCheck = true;
                }
            }
            if (isCheck) {
                // A match makes the presenter reload the order information; without one nothing
                // happens.
                mP.initOrderInfo();
            }
        }
    }

    private void showExpenseListDialog(String orderId, String taskOrderId) {
    }


    /**
     * 初始化过程集合
     *
     * @param list
     */
    @Override
    public void initProcessList(List<ProcessListBean> list) {
    }

    /**
     * 重压，已取消显示
     *
     * @param isShow
     */
    @Override
    public void showHoldonButton(boolean isShow) {
        btHoldon.setVisibility(View.GONE);
    }

    @Override
    public void setEditable(boolean boo) {
    }

    /**
     * The pattern prints a whole number with at least one digit and no grouping; DecimalFormat
     * rounds half-even by default.
     */
    DecimalFormat df = new DecimalFormat("######0");

    @Override
    public void setDistAB(int distAB) {
        // distAB is in metres, as the label text says.
        tvDistAB.setText("（轨迹距离" + distAB + "米）");
        // Only an empty field or "0" is overwritten, so a value the user typed survives later
        // distance updates. e.g. 12600 m gives 12.6 km, shown as "13"; 499 m gives 0.499, shown as
        // "0", which a later call may still replace.
        if (mileageAb.getText().toString().isEmpty() || "0".equals(mileageAb.getText().toString())) {
            mileageAb.setText(df.format(distAB / (float) 1000));
        }
        // Puts the cursor after the last character, also when the text was not replaced.
        mileageAb.setSelection(mileageAb.getText().length());
    }

    @Override
    public void setDistBC(int distBC) {
        tvDistBC.setText("（轨迹距离" + distBC + "米）");
        // Same rule as setDistAB, e.g. 2400 m gives 2.4 and becomes "2"; unlike setDistAB the
        // cursor is not moved.
        if (mileageBc.getText().toString().isEmpty() || "0".equals(mileageBc.getText().toString())) {
            mileageBc.setText(df.format(distBC / (float) 1000));
        }
    }

    /**
     * This and the next two callbacks hide the base-fee inputs, the B–C distance row and the
     * wheel-price row; nothing in this class shows them again.
     */
    @Override
    public void hideBaseFee() {
        llBasefeeChild.setVisibility(View.GONE);
    }

    @Override
    public void hideBcDistance() {
        llBcDistance.setVisibility(View.GONE);
    }

    @Override
    public void hideWheelPrice() {
        llWheelPrice.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.iv_signature, R.id.mileage_Ab, R.id.mileage_Bc, R.id.confirm, R.id.photo, R.id.add_photo, R.id.iv_delete, R.id.iv_start_capture, R.id.iv_start_delete, R.id.iv_carry_capture, R.id.iv_carry_delete, R.id.is_operation_no, R.id.is_operation_yes})
    public void onClickView(View view) {


        // Every handled click reads index 0 first, so the list must be non-empty even for header
        // or signature taps.
        PhotoInfo photoInfo = photoPaths.get(0);

        switch (view.getId()) {
            case R.id.photo:
            case R.id.add_photo:
                // Set before navigating so that mUpdateUI knows on return that the path belongs to
                // index 0.
                photoPosition = 0;
                // With no photo yet, the Global photo fields describe the shot for the album page
                // and cap it at one photo; with a photo, the tap opens it enlarged instead.
                if (photoInfo.photoPath.isEmpty()) {
                    Global.PHOTO_PATH = "";
                    Global.PHOTO_TITLE = photoInfo.photoName;
                    Global.PHOTO_CONTRACT = photoInfo.photoContract;
                    Global.PHOTO_WARNING = photoInfo.photoTip;
                    Global.MAX_PHOTO_NUM = 1;
                    navigate(this, "/page/album");
                } else {
                    RsaRouter.showBigPhoto(this, photoInfo.photoName, photoInfo.photoPath, view);
                }
                break;

            case R.id.iv_delete:
                // Clearing the path makes setPhoto fall back to the add prompt and the faded
                // sample.
                photoPaths.get(0).photoPath = "";
                setPhoto();
                break;
            case R.id.confirm:
                if (Global.ORDER_INFO.flowType != null && Global.ORDER_INFO.flowType == 1 && isOperation == 0) {
                    Toast.makeText(this, "请勾选作业是否成功", Toast.LENGTH_SHORT).show();
                } else {
                    // Value 1 submits the subsidiary form with basicCostNum and auxiliaryPriceNum
                    // as strings and both road-fee photo paths; otherwise the supplier form goes
                    // with a fixed total of "0" and no road-fee photos. Both calls also carry
                    // photoPaths, isOperation == 1 and signPath.
                    if (Global.SUPPLIER_VERIFY == 1) {
                        mP.confirmState(startPrice.getText().toString(), kilometrePrice.getText().toString(),
                                mileage.getText().toString(), "" + basicCostNum, startRoadFee.getText().toString(),
                                carryRoadFee.getText().toString(), waitFee.getText().toString(), auxiliaryWheelNum.getText().toString(),
                                auxiliaryWheelFee.getText().toString(), customerPay.getText().toString(), otherFee.getText().toString(),
                                "" + auxiliaryPriceNum, collectMoney.getText().toString(), photoPaths, startPhotoPath, carryPhotoPath, isOperation == 1, signPath);
                    } else {
                        mP.confirmStateSupplier(mileageAb.getText().toString(), mileageBc.getText().toString(), waitFee2.getText().toString(),
                                auxiliaryWheelNum1.getText().toString(), auxiliaryWheelFee1.getText().toString(),
                                customerPay2.getText().toString(), otherFee2.getText().toString(), "0", photoPaths, isOperation == 1, signPath);
                    }
                }
                break;
            case R.id.iv_signature:
                // The chosen signature comes back through Global.SIGN_PATH and is applied by
                // mUpdateUI on restart.
                RsaRouter.navigate(this, "/page/sign");
                break;
            case R.id.ll_head_left:
                // The message warns that the entries on this page will be cleared; only the
                // positive button opens the standby page and finishes this screen.
                new AlertDialog.Builder(view.getContext())
                        .setMessage("返回主页将清空本页填写内容，是否返回")
                        .setCancelable(true)
                        .setNegativeButton("取消", (dialog, id) -> dialog.cancel())
                        .setPositiveButton("确认返回", (dialog, id) -> {
                            dialog.cancel();
                            navigate("/page/Standby");
                            finishActivity();
                        }).
                        create()
                        .show();
                break;
            case R.id.ll_head_right:
                // The current order goes to the detail page as a fastjson string under the key
                // "order_detail".
                OrderInfoBean data = Global.ORDER_INFO;
                Bundle bundle = new Bundle();
                bundle.putString("order_detail", JSON.toJSONString(data));
                navigateWithBundle("/page/order_detail", bundle);
                break;
            case R.id.iv_start_capture:
                // Same set-up as for the required photo but with a fixed title, contract value and
                // warning; photoPosition 1 routes the returned path to startPhotoPath.
                Global.PHOTO_PATH = "";
                Global.PHOTO_TITLE = "请拍摄路桥费照片";
                Global.PHOTO_CONTRACT = "2131165341";
                Global.PHOTO_WARNING = "根据合同内规定的结算方式拍摄相对应的路桥费照片（注：客户已支付部分不结算无需提供照片）";
                Global.MAX_PHOTO_NUM = 1;
                photoPosition = 1;
                navigate(this, "/page/album");
                break;
            case R.id.iv_start_delete:
                // Hiding the block and clearing the path leaves this photo out of the next
                // confirm.
                llStartPhoto.setVisibility(View.GONE);
                startPhotoPath = "";
                break;
            case R.id.iv_carry_capture:
                // As for the start photo, except that photoPosition 2 routes the result to
                // carryPhotoPath.
                Global.PHOTO_PATH = "";
                Global.PHOTO_TITLE = "请拍摄路桥费照片";
                Global.PHOTO_CONTRACT = "2131165341";
                Global.PHOTO_WARNING = "根据合同内规定的结算方式拍摄相对应的路桥费照片（注：客户已支付部分不结算无需提供照片）";
                Global.MAX_PHOTO_NUM = 1;
                photoPosition = 2;
                navigate(this, "/page/album");
                break;
            case R.id.iv_carry_delete:
                llCarryPhoto.setVisibility(View.GONE);
                carryPhotoPath = "";
                break;

            case R.id.mileage_Ab:
                // Tapping a mileage field puts the cursor after its text.
                mileageAb.setSelection(mileageAb.getText().toString().length());
                break;
            case R.id.mileage_Bc:
                mileageBc.setSelection(mileageBc.getText().toString().length());
                break;
        }


    }


    /**
     * 基础费用监听
     */
    TextWatcher basicCostW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Recomputes the base total from zero on each change: startPrice plus mileage ×
            // kilometrePrice, with an empty part counted as 0 (the product needs both fields).
            // Integer.parseInt means only whole numbers are accepted. e.g. 100 + 20 × 5 = 200, so
            // collectMoney becomes "200", and with extras of 160 priceSum shows 360.
            basicCostNum = 0;
            if (!"".equals(startPrice.getText().toString())) {
                basicCostNum += Integer.parseInt(startPrice.getText().toString());
                // collectMoney is refilled from basicCostNum here, so a manual edit there lasts
                // only until the next base-field change.
                collectMoney.setText("" + String.valueOf(basicCostNum));
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            } else {
                basicCostNum += 0;
                collectMoney.setText("" + String.valueOf(basicCostNum));
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            }
            if (!"".equals(mileage.getText().toString()) && !"".equals(kilometrePrice.getText().toString())) {
                basicCostNum += Integer.parseInt(mileage.getText().toString()) * Integer.parseInt(kilometrePrice.getText().toString());
                collectMoney.setText("" + String.valueOf(basicCostNum));
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            } else {
                basicCostNum += 0;
                collectMoney.setText("" + String.valueOf(basicCostNum));
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 附属费用监听
     */
    @SuppressLint("SetTextI18n")
    TextWatcher auxiliaryPriceW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Rebuilds the extra-fee total from zero: start road fee, carry road fee, wait fee,
            // wheel fee × wheel count, customerPay and otherFee, with each empty part counted as 0
            // (the product needs both fields). e.g. 10 + 15 + 30 + 50 × 2 + 0 + 5 = 160.
            auxiliaryPriceNum = 0;
            if (!"".equals(startRoadFee.getText().toString())) {
                auxiliaryPriceNum += Integer.parseInt(startRoadFee.getText().toString());
                auxiliaryPrice.setText("总计：" + String.valueOf(auxiliaryPriceNum) + "元");
                // collectMoney is read with an empty value taken as 0, so the grand total can be
                // shown before any base field is filled.
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString().isEmpty() ? "0" : collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            } else {
                auxiliaryPriceNum += 0;
                auxiliaryPrice.setText("总计：" + String.valueOf(auxiliaryPriceNum) + "元");
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString().isEmpty() ? "0" : collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            }
            if (!"".equals(carryRoadFee.getText().toString())) {
                auxiliaryPriceNum += Integer.parseInt(carryRoadFee.getText().toString());
                auxiliaryPrice.setText("总计：" + String.valueOf(auxiliaryPriceNum) + "元");
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString().isEmpty() ? "0" : collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            } else {
                auxiliaryPriceNum += 0;
                auxiliaryPrice.setText("总计：" + String.valueOf(auxiliaryPriceNum) + "元");
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString().isEmpty() ? "0" : collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            }
            if (!"".equals(waitFee.getText().toString())) {
                auxiliaryPriceNum += Integer.parseInt(waitFee.getText().toString());
                auxiliaryPrice.setText("总计：" + String.valueOf(auxiliaryPriceNum) + "元");
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString().isEmpty() ? "0" : collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            } else {
                auxiliaryPriceNum += 0;
                auxiliaryPrice.setText("总计：" + String.valueOf(auxiliaryPriceNum) + "元");
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString().isEmpty() ? "0" : collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            }
            if (!"".equals(auxiliaryWheelFee.getText().toString()) && !"".equals(auxiliaryWheelNum.getText().toString())) {
                auxiliaryPriceNum += Integer.parseInt(auxiliaryWheelFee.getText().toString()) * Integer.parseInt(auxiliaryWheelNum.getText().toString());
                auxiliaryPrice.setText("总计：" + String.valueOf(auxiliaryPriceNum) + "元");
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString().isEmpty() ? "0" : collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            } else {
                auxiliaryPriceNum += 0;
                auxiliaryPrice.setText("总计：" + String.valueOf(auxiliaryPriceNum) + "元");
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString().isEmpty() ? "0" : collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            }
            if (!"".equals(customerPay.getText().toString())) {
                auxiliaryPriceNum += Integer.parseInt(customerPay.getText().toString());
                auxiliaryPrice.setText("总计：" + String.valueOf(auxiliaryPriceNum) + "元");
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString().isEmpty() ? "0" : collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            } else {
                auxiliaryPriceNum += 0;
                auxiliaryPrice.setText("总计：" + String.valueOf(auxiliaryPriceNum) + "元");
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString().isEmpty() ? "0" : collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            }
            if (!"".equals(otherFee.getText().toString())) {
                auxiliaryPriceNum += Integer.parseInt(otherFee.getText().toString());
                auxiliaryPrice.setText("总计：" + String.valueOf(auxiliaryPriceNum) + "元");
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString().isEmpty() ? "0" : collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            } else {
                auxiliaryPriceNum += 0;
                auxiliaryPrice.setText("总计：" + String.valueOf(auxiliaryPriceNum) + "元");
                priceSum.setText("所有费用总计：" + (Integer.parseInt(collectMoney.getText().toString().isEmpty() ? "0" : collectMoney.getText().toString()) + auxiliaryPriceNum) + "元");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onBackPressed() {
        // Leaving by the back key shows the same confirmation message as the home button in the
        // header. Only confirming opens the standby page and finishes this screen.
        new AlertDialog.Builder(this)
                .setMessage("返回主页将清空本页填写内容，是否返回")
                .setCancelable(true)
                .setNegativeButton("取消", (dialog, id) -> dialog.cancel())
                .setPositiveButton("确认返回", (dialog, id) -> {
                    dialog.cancel();
                    navigate("/page/Standby");
                    // Runs the activity's default back handling from inside the dialog, which
                    // finishes this screen after the standby page has been opened.
                    OrderConfirmActivity.super.onBackPressed();
                }).
                create()
                .show();
    }
}
