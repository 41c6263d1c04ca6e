/*
 * Dialog click handler that dismisses the dialog and opens a chooser for sending the stored error
 * report as an rfc822 email to a fixed feedback recipient, then exits the app.
 */
package com.norbezo.mzdaily;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class ErrorReportMailListener implements DialogInterface.OnClickListener {
    private final String errorReport;
    private final Context context;
    
    ErrorReportMailListener(String errorReport, Context context) {
        this.errorReport = errorReport;
        this.context = context;
    }
    
    @Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent i = new Intent(Intent.ACTION_SEND);

		i.setType("message/rfc822"); // 设置邮件格式

		i.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@news.example" }); // 接收人

		i.putExtra(Intent.EXTRA_SUBJECT, "示例新闻Android客户端 - 错误报告"); // 主题

		i.putExtra(Intent.EXTRA_TEXT, this.errorReport); // 正文

		context.startActivity(Intent.createChooser(i, "发送错误报告")); // 选择邮件发送软件

		// Runs right after the chooser is started, because startActivity does not wait, so the app
		// exits whether or not the mail is sent.
		AppManager.getInstance().exitApp(context);
	}
}
