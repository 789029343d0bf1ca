/*
 * Non-cancellable consent dialog built from the dialog_show_user_agreement layout. When shown, it
 * renders the user_arg_content string with its "《服务协议》" and "《隐私政策》" titles coloured orange,
 * underlined and tappable; each tap opens a scrolling AlertDialog with the full agreement or
 * privacy text. The agree and disagree buttons report ARGEE_BTN_CLICK or NOT_ARGEE_BTN_CLICK
 * through the OnBtnClickListener set by the caller, which decides whether to dismiss. The dialog
 * never dismisses itself.
 */
package com.weldanex.duoxiangxiang;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ShowAgrementDialog extends AlertDialog {

    public static final int ARGEE_TEXT_CLICK = 1;
    public static final int SECRET_TEXT_CLICK = 2;
    public static final int ARGEE_BTN_CLICK = 3;//同意
    public static final int NOT_ARGEE_BTN_CLICK = 4;//不同意
    private TextView agreeTv;
    /**
     * Used for resources and as the parent of the two text dialogs, so those open on top of this
     * one.
     */
    private Context context;
    /**
     * These fields are static, so every instance shares them; each initView recomputes them from
     * the current string resource.
     */
    private static int START_AG, END_AG, START_SECRET, END_SECRET;
    /**
     * Read only when a button is tapped, so it may be set after show(), as MainActivity does; the
     * caller must set it before any tap.
     */
    private OnBtnClickListener listener;

    public ShowAgrementDialog(@NonNull Context context) {
        super(context);
        this.context = context;

    }


    public interface OnBtnClickListener {
        void onClick(int type);
    }


    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up views in the inflated layout, so it must run after setContentView.
        setContentView(R.layout.dialog_show_user_agreement);
        initView();
    }

    private void initView() {
        agreeTv = findViewById(R.id.userArgTv);
        String content = context.getResources().getString(R.string.user_arg_content);
        String ag = "《服务协议》";
        // The resource text must contain both titles, because indexOf gives -1 otherwise. Each end
        // is the start plus the title length: with "《服务协议》" at index 3, START_AG is 3 and END_AG
        // is 9, since the title is six characters.
        START_AG = content.indexOf(ag);
        END_AG = START_AG + ag.length();
        String secret = "《隐私政策》";
        START_SECRET = content.indexOf(secret);
        END_SECRET = START_SECRET + secret.length();
        Log.d("测试起", START_AG + "");
        Log.d("测试后", END_AG + "");
        SpannableString spannable = new SpannableString(content);
        ForegroundColorSpan agColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.orange_color));
        ForegroundColorSpan secretColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.orange_color));
        UnderlineSpan agUnderline = new UnderlineSpan();
        UnderlineSpan secretUnderline = new UnderlineSpan();
        ClickableSpan ag_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the first title opens the full user agreement, and the second title's
                // span opens the privacy policy.
                showUserAgreementDialog();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Turns off the link's default underline and draws the title orange, so the
                // clickable span adds no underline of its own; the separate UnderlineSpan supplies
                // it.
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.orange_color));
                ds.clearShadowLayer();
            }
        };
        ClickableSpan secret_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacyPolicyDialog();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.orange_color));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        findViewById(R.id.agreeBtn).setOnClickListener(v -> {
            listener.onClick(ARGEE_BTN_CLICK);
        });
        findViewById(R.id.notAgreeBtn).setOnClickListener(v -> {
            listener.onClick(NOT_ARGEE_BTN_CLICK);
        });
        spannable.setSpan(agColorSpan, START_AG, END_AG, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Inset by one at each end so the underline covers only the inner words and not the
        // brackets: with the numbers above it runs from 4 up to 8.
        spannable.setSpan(agUnderline, START_AG + 1, END_AG - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(ag_span, START_AG, END_AG, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(secretColorSpan, START_SECRET, END_SECRET, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(secretUnderline, START_SECRET + 1, END_SECRET - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(secret_span, START_SECRET, END_SECRET, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what lets taps reach the ClickableSpans. The transparent highlight
        // stops a coloured block from flashing over a tapped title.
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        agreeTv.setText(spannable);
        // Back presses and outside taps cannot close it, so only the two buttons end the dialog,
        // through the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }




    /**
     * 该方法用于显示隐私政策内容
     */
    private void showPrivacyPolicyDialog() {
        // Each call builds a new dialog, and "返回" dismisses it, leaving the consent dialog
        // underneath.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("隐私政策");

        // 创建一个 ScrollView 以防止内容溢出
        ScrollView scrollView = new ScrollView(context);
        TextView textView = new TextView(context);
        textView.setText(R.string.content4_1); // 设置隐私政策内容
        textView.setPadding(10, 10, 10, 10); // 添加内边距以改善外观
        scrollView.addView(textView); // 将 TextView 添加到 ScrollView

        builder.setView(scrollView); // 设置 AlertDialog 的视图为 ScrollView

        builder.setPositiveButton("返回", (dialog, which) -> {
            // 用户点击返回后会关闭对话框
        });

        AlertDialog dialog = builder.create();
        dialog.show(); // 显示对话框
    }

    /**
     * 该方法用于显示用户协议内容
     */
    private void showUserAgreementDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("用户协议");

        // 创建一个 ScrollView 以防止内容溢出
        ScrollView scrollView = new ScrollView(context);
        TextView textView = new TextView(context);
        textView.setText(R.string.content2); // 设置用户协议内容
        textView.setPadding(10, 10, 10, 10); // 添加内边距以改善外观
        scrollView.addView(textView); // 将 TextView 添加到 ScrollView

        builder.setView(scrollView); // 设置 AlertDialog 的视图为 ScrollView

        builder.setPositiveButton("返回", (dialog, which) -> {
            // 用户点击返回后会关闭对话框
        });

        AlertDialog dialog = builder.create();
        dialog.show(); // 显示对话框
    }
}
