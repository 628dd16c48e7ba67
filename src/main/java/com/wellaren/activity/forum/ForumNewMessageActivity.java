package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.AsyncResult;
import com.wellaren.manager.ManagerInitializer;
import com.wellaren.task.BackgroundTask;
import com.wellaren.util.ErrorLogger;
import com.freelance.projects.R;

/**
 * Writes a message to ARG_USER_NAME about ARG_SUBJECT and sends it to the forum of ARG_MODULE_ID;
 * closes with RESULT_OK once the forum took it.
 */
public final class ForumNewMessageActivity extends AppCompatActivity implements View.OnClickListener {
    private ApplicationContext app;
    private long moduleId;
    private EditText recipientInput;
    private EditText subjectInput;
    private EditText bodyInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ManagerInitializer.initialize(this);
        app = (ApplicationContext) getApplicationContext();
        setContentView(R.layout.forum_new_message);
        moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
        recipientInput = (EditText) findViewById(R.id.recipient);
        subjectInput = (EditText) findViewById(R.id.subject);
        bodyInput = (EditText) findViewById(R.id.body);
        recipientInput.setText(getIntent().getStringExtra("ARG_USER_NAME"));
        subjectInput.setText(getIntent().getStringExtra("ARG_SUBJECT"));
        findViewById(R.id.send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String recipient = recipientInput.getText().toString();
        final String subject = subjectInput.getText().toString();
        final String body = bodyInput.getText().toString();
        new BackgroundTask() {
            @Override
            protected Object doInBackground() {
                try {
                    return app.forumManager.sendMessage(moduleId, recipient, subject, body);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object output) {
                AsyncResult<ForumMessage> result = (AsyncResult<ForumMessage>) output;
                if (result != null && result.success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ForumNewMessageActivity.this, result != null && result.message != null
                            ? result.message : getString(R.string.standard_error_message), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
