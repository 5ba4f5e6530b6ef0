/*
 * Runs a startup gate before SDK initialisation. onCreate either runs the consent check, when
 * _xfxsdk.showPrivacy is set, or goes straight to the permission step. The consent check compares
 * a stored consent flag and stored version code, kept through SPUtil, with the installed version.
 * If consent is missing or the version differs, it shows a PrivacyDialog with tappable links to
 * the terms and policy activities. Accepting records consent and moves on to checkPermission, and
 * exiting ends the process. checkPermission requests storage permissions, plus phone state on the
 * "oppo" platform, unless a "power" flag is already stored. initView stores that flag, closes this
 * activity and calls _xfxsdk.initSuccess.
 */
package org.renvora.sdk.privacy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.Permission.PermissionChecker;
import org.renvora.sdk.R;
import org.renvora.sdk.XfxCallback;
import org.renvora.sdk._xfxsdk;
import org.renvora.sdk.xfxsdk;

public class PrivacyMainActivity extends Activity {
    /**
     * Key for the Boolean consent flag, written true by the enter button and false by the exit
     * button.
     */
    private String SP_PRIVACY = "sp_privacy";
    /**
     * Key for the version code recorded when the dialog was last answered, whichever button was
     * used.
     */
    private String SP_VERSION_CODE = "sp_version_code";
    private boolean isCheckPrivacy = false;
    private long versionCode;
    private long currentVersionCode;
    /**
     * Created in checkPermission only. onRequestPermissionsResult dereferences it, which works
     * because permission requests are issued only through this object.
     */
    private PermissionChecker permissionChecker;

    public XfxCallback cb;

    // 检查隐私政策同意状态
    private void check() {
        currentVersionCode = AppUtil.getAppVersionCode(this);
        // Consent is tied to the version code, so a new version code prompts again. The default is
        // a long to match the type that the exit and enter buttons write.
        versionCode = (long)SPUtil.get(this, SP_VERSION_CODE, (long)0);
        //检查隐私政策是否同意
        isCheckPrivacy = (Boolean)SPUtil.get(this, SP_PRIVACY, false);
        // Either condition alone shows the dialog. For example, a stored code of 3 with an
        // installed code of 4 prompts again even though the stored flag is true.
        if (!isCheckPrivacy || versionCode != currentVersionCode) {
            showPrivacy();
        } else {
            checkPermission();
        }
    }

    // 检查权限
    private void checkPermission() {
        // 判断是否已有权限
        SharedPreferences sp = getSharedPreferences("cache",Context.MODE_PRIVATE);
        // initView writes "1" to the "power" key of the "cache" preferences. Once that flag is
        // set, later launches skip the permission request and initialise at once; the default "0"
        // means it has not been set yet.
        String str = sp.getString("power", "0");
        if(str.equals("1")){
            initView();
            return;
        }

        permissionChecker = new PermissionChecker();

        if(SdkHelper.JS_getPF().equals("oppo")) { // oppo 需要申请电话权限

            Log.v("xfxsdk","申请电话访问 权限流程");
            permissionChecker.checkPermissions(this,
                    new PermissionChecker.OnPermissionCheckListener() {
                        @Override
                        public void onResult(int requestCode, boolean isAllow, @NonNull List<String> permissions, 
                                @Nullable List<String> rationalePermissions, @Nullable List<String> deniedPermissions) {

                            if (isAllow) {
                                // 权限已开启
                                initView();
                            } else {
                                // 有权限未开启，再判断是否有被拒绝且不在询问的权限
                                if (deniedPermissions != null && deniedPermissions.size() > 0) {
                                    // The message lists only the permissions in deniedPermissions,
                                    // under a fixed heading.
                                    String des = "当前应用需要以下权限:\n\n" + PermissionChecker.getAllPermissionDes(getBaseContext(), deniedPermissions);
                                    showPermissionRationaleDialog("温馨提示", des, "设置", "知道了");
                                }
                            }

                        }
                    },
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {
            permissionChecker.checkPermissions(this,
                    new PermissionChecker.OnPermissionCheckListener() {
                        @Override
                        public void onResult(int requestCode, boolean isAllow, @NonNull List<String> permissions, 
                                @Nullable List<String> rationalePermissions, @Nullable List<String> deniedPermissions) {

                            if (isAllow) {
                                // 权限已开启
                                initView();
                            } else {
                                // 有权限未开启，再判断是否有被拒绝且不在询问的权限
                                if (deniedPermissions != null && deniedPermissions.size() > 0) {
                                    String des = "当前应用需要以下权限:\n\n" + PermissionChecker.getAllPermissionDes(getBaseContext(), deniedPermissions);
                                    showPermissionRationaleDialog("温馨提示", des, "设置", "知道了");
                                }
                            }
                        }
                    }, 
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    // 隐私政策
    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView privacyTipsTv = dialog.findViewById(R.id.tv_privacy_tips);
        TextView exitBtn = dialog.findViewById(R.id.btn_exit);
        TextView enterBtn = dialog.findViewById(R.id.btn_enter);

        dialog.show();
        SpannableString spannableString = new SpannableString("为了保护您的隐私和使用安全，请您务必仔细阅读我们的《用户协议》和《隐私政策》。在确认充分理解并同意后再开始使用此应用。感谢！");
        // Offsets 25–31 cover 《用户协议》 and 32–38 cover 《隐私政策》, brackets included, with the end
        // exclusive. Editing the text means updating all six spans.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), 25, 31, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), 32, 38, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // With the dip flag set to true, 16 is read as 16dp, so the link text keeps the same
        // physical size across screen densities.
        spannableString.setSpan(new AbsoluteSizeSpan(16,true), 25, 31, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16,true), 32, 38, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //用户协议
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivacyMainActivity.this, TermsActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 25, 31, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //隐私政策
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivacyMainActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 32, 38, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps. The transparent
        // highlight stops a coloured flash on the tapped link.
        privacyTipsTv.setHighlightColor(Color.TRANSPARENT);
        privacyTipsTv.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTipsTv.setText(spannableString);

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The dialog is sized after show, at 80% of the display width: on a 1080-pixel-wide
        // display, p.width becomes 864.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p); // 设置生效

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving the current version code together with false still leaves isCheckPrivacy
                // false on the next launch, so the dialog appears again. The host is finished,
                // then this activity, then System.exit(-1) ends the process.
                dialog.dismiss();
                SPUtil.put(PrivacyMainActivity.this, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(PrivacyMainActivity.this, SP_PRIVACY, false);
                xfxsdk.getContext().finish();
                finish();
                System.exit(-1);
            }
        });
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Recording the current version code means the dialog is not shown again until the
                // installed version code changes. Flow then continues to the permission step.
                SPUtil.put(PrivacyMainActivity.this, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(PrivacyMainActivity.this, SP_PRIVACY, true);
                checkPermission();
            }
        });
    }

    // 初始化
    public void initView() {
        // No views are built here. commit writes the "power" flag synchronously before finish, so
        // the flag is already saved when _xfxsdk.initSuccess runs.
        Log.v("xfxsdk","initView");
        SharedPreferences sp = getSharedPreferences("cache",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("power", "1");
        ed.commit();
        finish();
        _xfxsdk.initSuccess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sensor landscape is forced here, so this gate screen matches a landscape host; any
        // other orientation keeps the activity's default.
        if(xfxsdk.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // When showPrivacy is false, the stored consent values are never read or written, and
        // startup goes directly to the permission step.
        if(_xfxsdk.showPrivacy){ // 是否启用隐私检查流程
            check();
        } else {
            checkPermission();
        }
    }

    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The raw results are handed to permissionChecker, and then initView runs, so startup
        // continues to initSuccess once the system permission prompt returns.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionChecker.onPermissionsResult(requestCode, permissions, grantResults);
        initView();
    }

    /**
     * 显示权限询问对话框
     */
    public void showPermissionRationaleDialog(final String title, final String des, final  String ok, final String no) {
        // The positive button opens this app's system details page through a "package:" URI built
        // from getPackageName. The negative button has no listener and only dismisses the dialog,
        // leaving this activity open.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(des)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(no, null)
                .show();
    }
}
