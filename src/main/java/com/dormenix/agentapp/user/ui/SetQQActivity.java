/*
 * A screen with a single QQ number field; onCreate inflates the layout and binds it, and the back
 * button closes the screen.
 */
package com.dormenix.agentapp.user.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;

public class SetQQActivity extends AppCompatActivity {

    @BindView(R.id.edit_text_qq)
    EditText qqEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_qq);

        // Binding must follow setContentView so that qqEditText and the buttons exist to be found.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {

    }

}
