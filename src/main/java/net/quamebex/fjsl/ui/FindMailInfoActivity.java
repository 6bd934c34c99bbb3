/*
 * Looks up a letter's progress by query number and shows the result as plain text in one TextView.
 * A tap on the query button first writes a loading message, then passes the trimmed number and the
 * shared listener to FjWaterApi.getQueryMailList. The listener either builds the text from the
 * JSON reply or shows a network error. The listener writes to mMailInfo, which onCreate sets, and
 * requests are only sent from onClick after that.
 */
package net.quamebex.fjsl.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.bean.Reply;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.util.JsonUtils;
import net.quamebex.fjsl.util.TextUtils;

/**
 * 信件进度查询：按查询编号显示信件的办理状态、办理流程和答复
 */
public class FindMailInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mQueryNo;
    private TextView mMailInfo;

    /**
     * One listener serves every query, and each reply it gets replaces the whole text of
     * mMailInfo.
     */
    private OkHttp.OnJsonResultListener listener = new OkHttp.OnJsonResultListener() {
        @Override
        public void onSuccess(String json) {
            // A reply whose success field is not true is shown as not found, and the rest of the
            // JSON is not parsed.
            if (!JsonUtils.toBoolean(json, "success")) {
                mMailInfo.setText(R.string.mail_not_found);
                return;
            }
            Reply mail = JSONObject.parseObject(json, Reply.class);
            // Builds the title, then the status, the flow lines and the replies, in that order,
            // with a blank line after each block; for example a reply with two flows gives two
            // lines of the form time, two spaces, name, two spaces, org, a space, operator under
            // the flow heading.
            StringBuilder text = new StringBuilder();
            text.append(TextUtils.toString(mail.getTitle())).append("\n\n");
            text.append("办理状态：").append(TextUtils.toString(mail.getStatus())).append("\n\n");
            // Each of the flow and reply sections is left out entirely when the JSON has no such
            // array.
            if (mail.getFlows() != null) {
                text.append("办理流程：\n");
                for (Reply.FlowsBean flow : mail.getFlows()) {
                    text.append(TextUtils.toString(flow.getTime())).append("  ")
                            .append(TextUtils.toString(flow.getName())).append("  ")
                            .append(TextUtils.toString(flow.getOporg())).append(" ")
                            .append(TextUtils.toString(flow.getOpratorname())).append("\n");
                }
                text.append("\n");
            }
            if (mail.getReplys() != null) {
                for (Reply.ReplysBean reply : mail.getReplys()) {
                    text.append("答复单位：").append(TextUtils.toString(reply.getRepOrg())).append("\n")
                            .append("答复时间：").append(TextUtils.toString(reply.getRepTime())).append("\n")
                            .append(TextUtils.toString(reply.getRepContent())).append("\n\n");
                }
            }
            // trim drops the blank lines that the last block leaves at the end.
            mMailInfo.setText(text.toString().trim());
        }

        @Override
        public void onFailure(String text) {
            // Every failure shows the same fixed message, and the text passed in is not displayed.
            mMailInfo.setText(R.string.net_connect_error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_mail_info);
        setTitle(R.string.find_mail);
        mQueryNo = (EditText) findViewById(R.id.et_query_no);
        mMailInfo = (TextView) findViewById(R.id.tv_mail_info);
        findViewById(R.id.btn_query).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The loading text replaces the previous result at once, so an old answer does not stay on
        // screen while the new one is fetched.
        mMailInfo.setText(R.string.footer_loading);
        FjWaterApi.getQueryMailList(mQueryNo.getText().toString().trim(), listener);
    }
}
