/*
 * Shows the signed-in user's profile and sends each edit to a child screen. getData fills
 * nickname, intro, phone and avatar from httpUSERINFO, Click starts the child screens, and
 * onActivityResult reacts to what they return. Changing the avatar takes two hops: the chooser
 * answers with 802 or 803, and that number is then reused as the request code for the gallery pick
 * or the camera capture.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.UserInfoResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 编辑资料
 *    显示当前头像、昵称、简介、手机号(httpUSERINFO);昵称和简介在 UserNCJJActivity 修改,
 *    头像来源在 InfoTXAlertActivity 选择(802 相册,803 拍照),另可修改密码(微信登录的账号没有密码,
 *    不显示)和绑定手机号。从子页面返回后重新读取资料
 */
@ContentView(R.layout.activity_info_edit)
public class InfoEditActivity extends BaseActivity {

    /** 打开子页面的请求码 */
    private static final int REQUEST_TX = 800;
    /**
     * The nickname and intro screens share this code; the editType extra (0 nickname, 1 intro)
     * tells the child which field it edits.
     */
    private static final int REQUEST_NCJJ = 801;
    /** 头像来源:相册、拍照(与 InfoTXAlertActivity 的返回码相同) */
    private static final int TX_PHONE = 802;
    private static final int TX_XJ = 803;

    @ViewInject(R.id.info_edit_tx)
    ImageView tx;//头像
    @ViewInject(R.id.info_edit_nc)
    TextView nc;//昵称
    @ViewInject(R.id.info_edit_jj)
    TextView jj;//简介
    @ViewInject(R.id.info_edit_phone)
    TextView phone;//手机号
    @ViewInject(R.id.info_edit_pass)
    View passLayout;//修改密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored "third" value of 1 hides the change-password row; any other value shows it.
        passLayout.setVisibility(XApplication.getKeyint("third") == 1 ? View.GONE : View.VISIBLE);
        getData(this);
    }

    private void getData(Context context) {
        XHttp.httpUSERINFO(new XBaseProgressCallbackImpl<UserInfoResult>(context) {
            @Override
            public void onSuccess(UserInfoResult resul) {
                super.onSuccess(resul);
                try {
                    // Only code 100 fills the views. Any other code leaves the old text, and an
                    // exception from a missing part of the response is caught and printed.
                    if (resul.getResult().getCode() == 100) {
                        UserInfoResult.DataBean.ListBean info = resul.getData().getList();
                        nc.setText(info.getNAME());
                        jj.setText(info.getSIGN());
                        phone.setText(info.getMOBILE());
                        ImgUstils.displayicoimg(info.getICON(), tx, R.mipmap.ico_img);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Event(value = {R.id.ico_back, R.id.info_edit_tx, R.id.info_edit_nc, R.id.info_edit_jj,
            R.id.info_edit_pass, R.id.info_edit_phone}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_back:
                finish();
                break;
            case R.id.info_edit_tx:
                startActivityForResult(new Intent(this, InfoTXAlertActivity.class), REQUEST_TX);
                break;
            case R.id.info_edit_nc:
                // The current text goes along as ncjj, so the edit screen starts from it.
                startActivityForResult(new Intent(this, UserNCJJActivity.class).putExtra("editType", 0)
                        .putExtra("ncjj", nc.getText().toString()), REQUEST_NCJJ);
                break;
            case R.id.info_edit_jj:
                startActivityForResult(new Intent(this, UserNCJJActivity.class).putExtra("editType", 1)
                        .putExtra("ncjj", jj.getText().toString()), REQUEST_NCJJ);
                break;
            case R.id.info_edit_pass:
                // These two screens are opened with plain startActivity, so coming back from them
                // does not re-read the profile.
                startActivity(new Intent(this, ChangPassWordActivity.class));
                break;
            case R.id.info_edit_phone:
                startActivity(new Intent(this, UserBindPhoneNumberActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TX:
                if (resultCode == TX_PHONE) {//相册
                    // TX_PHONE is both the chooser's answer and the request code of the gallery
                    // pick, so the picked image comes back in the TX_PHONE case below.
                    startActivityForResult(new Intent(Intent.ACTION_PICK)
                            .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), TX_PHONE);
                } else if (resultCode == TX_XJ) {//拍照
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TX_XJ);
                }
                break;
            case TX_PHONE:
                // The picked image is only set on the ImageView; nothing in this class sends it
                // on.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    tx.setImageURI(data.getData());
                }
                break;
            case TX_XJ:
                // The camera intent has no output URI, so the photo returns as a Bitmap extra
                // named data. The instanceof check also skips a missing extra or one of another
                // type.
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                        && data.getExtras().get("data") instanceof Bitmap) {
                    tx.setImageBitmap((Bitmap) data.getExtras().get("data"));
                }
                break;
            case REQUEST_NCJJ:
                // Any result code except 2001, including a cancel (0), re-reads the profile.
                if (resultCode != 2001) {
                    getData(null);
                }
                break;
        }
    }
}
