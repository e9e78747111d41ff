/*
 * The signed-in user's own center. On create it asks the presenter for the follow and fan lists
 * and wires a version-check button and a send-code button that reads the phone field. Results come
 * back as toasts or as two ListViews of users. Tapping a user opens CircleUserActivity for that
 * username.
 */
package com.ixnevex.cloud.webtv.chishui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.*;

import com.ixnevex.cloud.webtv.chishui.R;
import com.ixnevex.cloud.webtv.chishui.circle.usercenter.CircleUserActivity;
import com.ixnevex.cloud.webtv.chishui.entity.*;

import java.util.List;

public class UserCenterActivity extends Activity implements UserCenterContract.UserCenterView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // The presenter builds its own model, so this one object handles every request from the
        // screen.
        UserCenterPresenter presenter = new UserCenterPresenter(this);
        EditText phone = findViewById(R.id.phone);
        findViewById(R.id.version).setOnClickListener(v -> presenter.compareVersion());
        // The phone text is read when the button is clicked, not when the listener is set.
        findViewById(R.id.send).setOnClickListener(v -> presenter.sendCode(phone.getText().toString()));
        presenter.getFollow();
        presenter.getFans();
    }

    private void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rows show User.toString, which is the nickname. The tap listener looks up the same list by
     * position to put that user's username in the extra.
     */
    private void showUsers(int listId, List<CircleHomeBean.User> list) {
        ListView listView = findViewById(listId);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, CircleUserActivity.class).putExtra("dstUsername", list.get(position).username)));
    }

    @Override
    public void versionSuccess(VersionBean versionBean) {
        // Reached only when the server's versionCode is higher than the installed one, for example
        // "发现新版本 1.1：Faster".
        showMessage("发现新版本 " + versionBean.versionName + "：" + versionBean.notes);
    }

    @Override
    public void versionError(String msg) {
        showMessage(msg);
    }

    @Override
    public void sendSuccess(String msg) {
        showMessage(msg);
    }

    @Override
    public void sendError(String msg) {
        showMessage(msg);
    }

    @Override
    public void setFollow(List<CircleHomeBean.User> list) {
        showUsers(R.id.follow_list, list);
    }

    @Override
    public void setFans(List<CircleHomeBean.User> list) {
        showUsers(R.id.fans_list, list);
    }
}
