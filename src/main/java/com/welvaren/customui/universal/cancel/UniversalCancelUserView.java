/*
 * Builds a two-step account-cancellation panel inside a centred 320×260 dp box. The constructor
 * lays out a title, close icon, hint, hidden user name, scrolling agreement text, an overlaid
 * checkbox with a link, and a "next" button, then starts a 15.3 s countdown. The "next" button
 * only advances once the countdown has finished and the box is ticked. showSecondConfirmView then
 * swaps the texts, clears the tick, shows the user name, narrows the button and adds a cancel
 * button beside it. In that second step, confirming calls the inherited mListener.onConfirm(),
 * while the close icon and the cancel button both call mListener.onClose().
 */
package com.welvaren.customui.universal.cancel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaren.base.plugin.base.LanguageManager;
import com.welvaren.base.plugin.base.init.a.ResourceLoader;
import com.welvaren.base.plugin.base.init.config.ColorConfig;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.lang.Translator;
import com.welvaren.base.plugin.base.init.net.NetConfig;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.view.cancel.ui.BaseCancelUserView;
import com.welvaren.base.plugin.base.utils.DisplayUtils;
import com.welvaren.base.plugin.base.utils.DrawableUtils;
import com.welvaren.base.plugin.base.utils.SpanUtils;
import com.welvaren.base.plugin.base.utils.WebLoginDialog;
import com.welvaren.base.plugin.base.utils.ui.component.TextButton;
import com.welvaren.customui.universal.UniversalLoginUiConfig;
import com.welvaren.utils.Ut;

/**
 * 用户注销view
 */
public class UniversalCancelUserView extends BaseCancelUserView {

    /**
     * Hint line under the title and the account-name line; the name stays GONE until the second
     * step.
     */
    private TextView mTvHint, mTvUserName;
    private ScrollView mSvContent;
    private TextView mTvContent;
    private CheckBox mCbCheckProtocol;
    private TextView mTvProtocol;
    private TextButton mBtnConfirm, mBtnCancel;

    /**
     * Scratch layout params, replaced with a new object before each child is added; kept as a
     * field so showSecondConfirmView can reuse it.
     */
    private RelativeLayout.LayoutParams mParams;

    private RelativeLayout mLayoutContent;
    /**
     * Mirrors the checkbox state and is read by the button click handler and by the timer's
     * onFinish.
     */
    private boolean mIsAgreeProtocol = false;
    /**
     * Set only in onFinish; until then every tap on the confirm button is ignored.
     */
    private boolean mIsCountDownFinish = false;
    /**
     * Step marker: 0 for the agreement step and 1 after showSecondConfirmView. The checkbox
     * listener only restyles the button while this is 0.
     */
    private int mCurrentViewStatus = 0;

    // 尺寸 单位：dp
    private static final int BTN_WIDTH = 192;
    /**
     * Width used for each button once two sit side by side in the second step.
     */
    private static final int BTN_WIDTH2 = 136;
    private static final int BTN_HEIGHT = 36;
    private static final int LAYOUT_WIDTH = 312;
    private static final int SV_HEIGHT = 112;

    /**
     * Fixed ids so the RelativeLayout BELOW/ALIGN rules can refer to sibling views.
     */
    private static final int ID_TV_TITLE = 10001;
    private static final int ID_TV_HINT = 10002;
    private static final int ID_TV_USER_NAME = 10003;
    private static final int ID_SV_CONTENT = 10004;
    private static final int ID_CB_PROTOCOL = 10005;
    private static final int ID_TV_PROTOCOL = 10006;

    /**
     * The first tick comes right after start with about 15300 ms left, so it reads "15s". The
     * extra 300 ms keeps that first label at 15 even if the first tick is a little late.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(15300L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The seconds are whole and rounded down, e.g. 7300 becomes 7.
            mBtnConfirm.setText(
                    Translator.translate("下一步") + "(" + millisUntilFinished / 1000 + "s)");
        }
        @Override
        public void onFinish() {
            // Records that the wait is over, so later checkbox changes in step 0 can enable or
            // disable the button directly.
            mIsCountDownFinish = true;
            mBtnConfirm.setText(Translator.translate("下一步"));
            // The button is made clickable even when the box is unticked; the click handler then
            // shows a toast instead of advancing.
            mBtnConfirm.setClickable(true);
            if (mIsAgreeProtocol) {
                // The solid gradient appears only if the user already agreed. Otherwise the
                // translucent background set in the constructor stays until the box is ticked.
                mBtnConfirm.setBackground(DrawableUtils.createGradient(ColorConfig.sPrimaryBtnMainBgColor,
                        ColorConfig.sPrimaryBtnSubBgColor,
                        ColorConfig.sPrimaryBtnStrokeColor,
                        DisplayUtils.dpToPx(getContext(), 1),
                        DisplayUtils.dpToPx(getContext(), 16)));
            }
        }
    };


    public UniversalCancelUserView(Context context) {
        super(context);
        // Outer size comes from the shared UniversalLoginUiConfig constants; the visible panel is
        // the smaller centred mLayoutContent.
        setLayoutParams(new ViewGroup.LayoutParams(
                DisplayUtils.dpToPx(context, UniversalLoginUiConfig.LAYOUT_BG_VIEW_UNIFIED_WIDTH),
                DisplayUtils.dpToPx(context, UniversalLoginUiConfig.LAYOUT_BG_VIEW_UNIFIED_HEIGHT)));

        // Optional image from ResourceLoader; when it returns null the root keeps no background.
        Drawable bgView = ResourceLoader.loadDrawable("bg_view.png");
        if (null != bgView) {
            setBackground(bgView);
        }
        // middle layout
        mLayoutContent = new RelativeLayout(context);
        // When the image is missing, a rounded 10 dp rectangle in sRegularBgColor is drawn
        // instead.
        Drawable bgDrawable = ResourceLoader.loadDrawable("bg_center.png");
        if (null != bgDrawable) {
            mLayoutContent.setBackground(bgDrawable);
        } else {
            DrawableUtils.setRoundBackground(mLayoutContent, ColorConfig.sRegularBgColor, DisplayUtils.dpToPx(context, 10));
        }
        // The 320 dp width minus 16 dp padding on each side leaves 288 dp for children; the button
        // widths later depend on this.
        mParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 320), DisplayUtils.dpToPx(context, 260));
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mLayoutContent, mParams);

        mLayoutContent.setPadding(
                DisplayUtils.dpToPx(context, 16),
                DisplayUtils.dpToPx(context, 8),
                DisplayUtils.dpToPx(context, 16),
                DisplayUtils.dpToPx(context, 6));
        //标题
        TextView title = new TextView(context);
        // Id needed so the close icon and hint can anchor to the title.
        title.setId(ID_TV_TITLE);
        title.setTextColor(Color.parseColor(ColorConfig.sPrimaryTextColor));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 12));
        title.setText(Translator.translate("註銷賬號"));
        DrawableUtils.setBold(title);
        mParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mLayoutContent.addView(title, mParams);
        ImageView ivClose=new ImageView(context);
        Drawable ivCloseDrawable=ResourceLoader.loadDrawable("icon_close.png");
        ivClose.setImageDrawable(ivCloseDrawable);
        mParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context,12),
                DisplayUtils.dpToPx(context,12));
        // Ties the 12 dp icon to the title's row at the right edge of the panel.
        mParams.addRule(RelativeLayout.ALIGN_TOP, ID_TV_TITLE);
        mParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_TV_TITLE);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mLayoutContent.addView(ivClose, mParams);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops and drops the timer so no later tick or onFinish touches the button.
                // Setting it to null also makes the confirm handler's own cancel step a no-op.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        // 提示
        mTvHint = new TextView(context);
        mTvHint.setId(ID_TV_HINT);
        mTvHint.setTextColor(Color.parseColor(ColorConfig.sPrimaryTextColor));
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 10));
        mTvHint.setText(Translator.translate("帳號註銷協議"));
        mParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.BELOW, ID_TV_TITLE);
        // For Arabic the text block hangs from the right edge; every other language uses the left.
        if ("ar".equalsIgnoreCase(LanguageManager.getCurrentLanguage())) {
            mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        mParams.topMargin = DisplayUtils.dpToPx(context, 8);
        mLayoutContent.addView(mTvHint, mParams);

        //用户名
        mTvUserName = new TextView(context);
        mTvUserName.setId(ID_TV_USER_NAME);
        mTvUserName.setTextColor(Color.parseColor(ColorConfig.sPrimaryTextColor));
        mTvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 10));
        // The name is read once at construction, so a later change to the user info is not shown.
        String userName = BaseLoginAdapterImpl.getInstance().getUserInfo().userName;
        // The translated pattern is expected to contain %s, which String.format fills with the
        // user name.
        mTvUserName.setText(String.format(Translator.translate("帳號：%s"), userName));
        mParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.BELOW, ID_TV_HINT);
        if ("ar".equalsIgnoreCase(LanguageManager.getCurrentLanguage())) {
            mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        mParams.topMargin = DisplayUtils.dpToPx(context, 4);
        mLayoutContent.addView(mTvUserName, mParams);
        // While this view is GONE, RelativeLayout follows its BELOW rule, so the scroll view sits
        // directly under the hint in step 0.
        mTvUserName.setVisibility(View.GONE);

        //协议内容
        mSvContent=new ScrollView(context);
        mSvContent.setId(ID_SV_CONTENT);
        DrawableUtils.setRoundBackground(mSvContent,ColorConfig.sSpecialBgColor,DisplayUtils.dpToPx(context,8));
        // Fixed 112 dp height, so long agreement text scrolls inside rather than growing the
        // panel.
        mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, SV_HEIGHT));
        mParams.addRule(RelativeLayout.BELOW, ID_TV_USER_NAME);
        mParams.topMargin = DisplayUtils.dpToPx(context, 6);
        mLayoutContent.addView(mSvContent, mParams);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        mSvContent.addView(contentLayout,
                new ScrollView.LayoutParams(
                        ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        mTvContent = new TextView(context);
        mTvContent.setPadding(DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8),
                DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8));
        // Adds 4 raw pixels (not dp) between lines, with the multiplier left at 1.
        mTvContent.setLineSpacing(4, 1);
        mTvContent.setTextColor(Color.parseColor(ColorConfig.sPrimaryTextColor));
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 10));
        mTvContent.setText(Translator.translate("尊敬的用戶，在您正式開始下一步有關本遊戲的遊戲帳號註銷流程前，請務必先詳細閱讀並同意《帳號註銷協議》(以下簡稱“本協議”)\n" +
                "我們在此特別提醒您，完成帳號註銷流程後：\n" +
                "1. 您將無法再以該帳號登入和使用本遊戲及服務（我們品牌下的所有遊戲將會受到相同影響）\n" +
                "2. 您帳號下的全部數據和權益將被清除，且無法找回\n" +
                "\n" +
                "如您成功提交帳號註銷申請，我們將從您提交帳號註銷次日起，為您保留該帳號15日。在此期內，我們暫時不會刪除或匿名化處理該帳號的相關資訊(如您的好友仍可見您的頭像、暱稱等帳號資訊)。如果您在此期間，使用該帳號登入和使用本遊戲，將視為您撤銷該帳號註銷申請。\n" +
                "\n" +
                "有關遊戲帳號註銷的其他詳細規則及注意事項請點擊查看《帳號註銷協議》\n"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentLayout.addView(mTvContent, layoutParams);

        //同意协议
        mCbCheckProtocol = new CheckBox(context);
        mCbCheckProtocol.setId(ID_CB_PROTOCOL);
        // The default check mark is removed; the checked and unchecked images are drawn as the
        // background selector instead.
        mCbCheckProtocol.setButtonDrawable(null);
        Drawable checkedDrawable = ResourceLoader.loadDrawable("login_btn_checked.png");
        Drawable unCheckedDrawable = ResourceLoader.loadDrawable("login_btn_unchecked.png");
        mCbCheckProtocol.setBackground(DrawableUtils.createCheckedSelector(checkedDrawable, unCheckedDrawable));
        // Set before the listener is attached, so this initial value fires no callback.
        mCbCheckProtocol.setChecked(false);
        mCbCheckProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsAgreeProtocol = true;
                    // Button state changes here only in step 0 after the countdown. Before the
                    // countdown ends, onFinish applies the agreement state itself.
                    if (mIsCountDownFinish && mCurrentViewStatus == 0) {//下一步状态
                        mBtnConfirm.setClickable(true);
                        mBtnConfirm.setBackground(DrawableUtils.createGradient(ColorConfig.sPrimaryBtnMainBgColor,
                                ColorConfig.sPrimaryBtnSubBgColor,
                                ColorConfig.sPrimaryBtnStrokeColor,
                                DisplayUtils.dpToPx(context, 1),
                                DisplayUtils.dpToPx(context, 16)));
                    }
                } else {
                    mIsAgreeProtocol = false;
                    if (mIsCountDownFinish && mCurrentViewStatus == 0) {//下一步状态
                        // Unticking in step 0 brings back the translucent "disabled" look and
                        // makes the button unclickable again.
                        mBtnConfirm.setClickable(false);
                        mBtnConfirm.setRoundBackground(ColorConfig.sPrimaryBtnMainBgTranslucentColor, DisplayUtils.dpToPx(context, 16));
                    }
                }
            }
        });

        // 协议
        mTvProtocol = new TextView(context);
        mTvProtocol.setId(ID_TV_PROTOCOL);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent highlight
        // stops the tapped link from being tinted.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvProtocol.setHighlightColor(Color.TRANSPARENT);
        // Russian gets 9 dp text instead of 10 dp.
        if("ru".equals(LanguageManager.getCurrentLanguage())){
            mTvProtocol.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 9));
        }else{
            mTvProtocol.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 10));
        }
        mTvProtocol.setLineSpacing(0, 1.3F);
        if ("ar".equals(LanguageManager.getCurrentLanguage())) {
            mTvProtocol.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            mTvProtocol.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        SpannableString protocolLink = new SpannableString(Translator.translate("《帳號註銷協議》"));
        // The span covers the whole translated agreement title, so tapping any part of it opens
        // the agreement page.
        protocolLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The default URL comes from NetConfig.
                String url = NetConfig.sCancelUserProtocolUrl;
                // A non-empty local URL takes precedence over the one in
                // NetConfig.
                if (!Ut.isStringEmpty(WelvarenLocalConfig.sCancelUserProtocolUrl)) {
                    url = WelvarenLocalConfig.sCancelUserProtocolUrl;
                }
                // Opens the agreement page in a WebLoginDialog.
                new WebLoginDialog(context, url, null).show("");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in sSpecialTextColor without an underline, in place of the
                // default link style.
                ds.setColor(Color.parseColor(ColorConfig.sSpecialTextColor));
                ds.setUnderlineText(false);
            }
        }, 0, protocolLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The eight leading spaces leave room for the 14 dp checkbox. The checkbox uses the same
        // BELOW rule, edge and 12 dp top margin, so it is drawn over the start of this text. The
        // link is passed as the argument for %s.
        mTvProtocol.setText(SpanUtils.format("        " + Translator.translate("我已詳細閱讀並同意%s"),
                protocolLink));
        mParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.BELOW, ID_SV_CONTENT);
        if ("ar".equals(LanguageManager.getCurrentLanguage())) {
            mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        mParams.topMargin = DisplayUtils.dpToPx(context, 12);
        mLayoutContent.addView(mTvProtocol, mParams);

        // Same anchor, edge and margin as mTvProtocol, so the checkbox overlays that text's padded
        // start instead of sitting beside it.
        mParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 14),
                DisplayUtils.dpToPx(context, 14));
        mParams.addRule(RelativeLayout.BELOW, ID_SV_CONTENT);
        if ("ar".equals(LanguageManager.getCurrentLanguage())) {
            mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        mParams.topMargin = DisplayUtils.dpToPx(context, 12);
        mLayoutContent.addView(mCbCheckProtocol, mParams);

        //下一步
        mBtnConfirm = new TextButton(context);
        // 按钮默认不可点击 不包含背景
        mBtnConfirm.setClickable(false);
        // 设置字体大小
        mBtnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 12));
        // 设置字体样式
        mBtnConfirm.setTypefaceStyle(Typeface.NORMAL);
        // 字体粗体风格设置为normal
        mBtnConfirm.setFakeBoldStyle(Typeface.NORMAL);
        // 设置文字在按钮中的位置：center
        mBtnConfirm.setGravity(Gravity.CENTER);
        // 设置文字严格单行显示
        mBtnConfirm.setSingleLine();
        // 设置文字颜色
        mBtnConfirm.setTextColor(Color.parseColor(ColorConfig.sPrimaryTextColor));
        // 设置背景RoundRectShape
        mBtnConfirm.setRoundBackground(ColorConfig.sPrimaryBtnMainBgTranslucentColor, DisplayUtils.dpToPx(context, 16));
        // Initial label matches the first timer tick, so nothing changes visibly when counting
        // begins.
        mBtnConfirm.setText(Translator.translate("下一步") + "(15s)");
        mBtnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before onFinish do nothing.
                if (!mIsCountDownFinish) {
                    return;
                }
                // Without agreement the user gets a toast, whose wording depends on the step, and
                // the flow stays where it is.
                if(!mIsAgreeProtocol) {
                    if (mCurrentViewStatus == 0) {
                        Ut.toastCenterRoundRectMsg(context,
                                Translator.translate("請先詳細閱讀並同意《帳號註銷協議》"));
                    } else {
                        Ut.toastCenterRoundRectMsg(context,
                                Translator.translate("請先確認滿足上述條件"));
                    }
                    return;
                }
                // The timer is no longer needed once the user advances, and it must not rewrite
                // the label while step 1 is shown.
                if(mCountDownTimer != null){
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                // The same button first advances to the second step, then on a later tap confirms
                // the cancellation through the listener.
                if (mCurrentViewStatus == 0) { //下一步状态
                    showSecondConfirmView(context);
                } else {
                    if (null != mListener) {
                        mListener.onConfirm();
                    }
                }
            }
        });

        mParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, BTN_WIDTH),
                DisplayUtils.dpToPx(context, BTN_HEIGHT));
        // Left and right parent rules together with a fixed 192 dp width centre the single button
        // under the protocol text.
        mParams.addRule(RelativeLayout.BELOW, ID_TV_PROTOCOL);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mParams.topMargin = DisplayUtils.dpToPx(context, 12);
        mParams.bottomMargin = DisplayUtils.dpToPx(context, 2);
        mLayoutContent.addView(mBtnConfirm, mParams);

        // Started last; its callbacks write to mBtnConfirm, which exists by now.
        mCountDownTimer.start();
    }

    /**
     * Turns the panel into the final confirmation step. It runs only from the confirm handler,
     * after the timer has been cancelled and the user has agreed.
     */
    private void showSecondConfirmView(Context context) {
        // Must be set before the checkbox is cleared below. Clearing it fires the listener, which
        // resets mIsAgreeProtocol, and with the step already at 1 the listener does not overwrite
        // the new button style.
        mCurrentViewStatus = 1;

        //修改显示内容
        mTvContent.setText(Translator.translate("尊敬的用戶，您好！\n" +
                "\n" +
                "親愛的玩家，我們對您的註銷深表遺憾。為保證您的帳號和財產安全，請在您提交的註銷申請生效前，確認您已滿足以下條件，我們的團隊也有權視情況進行驗證：\n" +
                "1. 帳號正常使用中，無安全風險；\n" +
                "2. 遊戲收益已結清或得到妥善處理，若未處理，視為您自願放棄該等遊戲收益；\n" +
                "3. 帳號號無未完成狀態訂單，包括儲值遊戲代幣，購買其他遊戲虛擬道具等；\n" +
                "4. 帳號無任何糾紛，包括檢舉、被檢舉、仲裁、訴訟等糾紛。\n"));
        //修改协议内容
        mCbCheckProtocol.setChecked(false);
        // Plain text with no span, so the agreement link is gone in this step; the eight spaces
        // still leave room for the checkbox.
        mTvProtocol.setText(
                "        " +
                        Translator.translate("我已滿足上述所有條件"));
        //设置显示用户名
        mTvUserName.setVisibility(View.VISIBLE);
        //修改确认按钮 样式
        mBtnConfirm.setText(Translator.translate("確認"));
        // In this step the confirm button takes the dialog's negative-button colours.
        mBtnConfirm.setTextColor(Color.parseColor(ColorConfig.sDialogNegativeBtnTextColor));
        mBtnConfirm.setBackground(DrawableUtils.createGradient(ColorConfig.sDialogNegativeBtnColorDeep,
                ColorConfig.sDialogNegativeBtnColorLight,
                ColorConfig.sDialogNegativeBtnStrokeColor,
                DisplayUtils.dpToPx(context, 1),
                DisplayUtils.dpToPx(context, 16)));
        // Two 136 dp buttons take 272 of the 288 dp inner width. With 1 dp outer margins each,
        // about 14 dp of gap is left between them.
        mParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, BTN_WIDTH2),
                DisplayUtils.dpToPx(context, BTN_HEIGHT));
        mParams.addRule(RelativeLayout.BELOW, ID_TV_PROTOCOL);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mParams.topMargin = DisplayUtils.dpToPx(context, 12);
        mParams.leftMargin = DisplayUtils.dpToPx(context, 1);
        mParams.bottomMargin = DisplayUtils.dpToPx(context, 2);
        // Replaces the centred layout params from the constructor, so the confirm button now sits
        // on the left.
        mBtnConfirm.setLayoutParams(mParams);

        //添加取消按钮
        mBtnCancel = new TextButton(context);
        // 按钮默认不可点击 不包含背景
        mBtnCancel.setClickable(false);
        // 设置字体大小
        mBtnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 12));
        // 设置字体样式
        mBtnCancel.setTypefaceStyle(Typeface.NORMAL);
        // 字体粗体风格设置为normal
        mBtnCancel.setFakeBoldStyle(Typeface.NORMAL);
        // 设置文字在按钮中的位置：center
        mBtnCancel.setGravity(Gravity.CENTER);
        // 设置文字严格单行显示
        mBtnCancel.setSingleLine();
        // 设置文字颜色
        mBtnCancel.setTextColor(Color.parseColor(ColorConfig.sDialogPositiveBtnTextColor));
        // 设置背景RoundRectShape
        mBtnCancel.setBackground(DrawableUtils.createGradient(ColorConfig.sDialogPositiveBtnColorDeep,
                ColorConfig.sDialogPositiveBtnColorLight,
                ColorConfig.sDialogPositiveBtnStrokeColor,
                DisplayUtils.dpToPx(context, 1),
                DisplayUtils.dpToPx(context, 16)));
        // Cancel takes the positive-button colours and is placed on the right, mirroring the
        // confirm button.
        mBtnCancel.setText(Translator.translate("取消"));
        mBtnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the same mListener.onClose() as the close icon.
                if (null != mListener) {
                    // Nothing here stops a timer, which is already cancelled by the time this
                    // button exists.
                    mListener.onClose();
                }
            }
        });

        mParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, BTN_WIDTH2),
                DisplayUtils.dpToPx(context, BTN_HEIGHT));
        mParams.addRule(RelativeLayout.BELOW, ID_TV_PROTOCOL);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mParams.topMargin = DisplayUtils.dpToPx(context, 12);
        mParams.rightMargin = DisplayUtils.dpToPx(context, 1);
        mParams.bottomMargin = DisplayUtils.dpToPx(context, 2);
        // Added only now, so the cancel button never exists during the first step.
        mLayoutContent.addView(mBtnCancel, mParams);
    }
}
