package com.ixnevex.cloud.webtv.chishui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.chishui.circle.usercenter.CircleUserActivity;
import com.ixnevex.cloud.webtv.chishui.config.MyConfig;
import com.ixnevex.cloud.webtv.chishui.user.UserCenterActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.function.Supplier;

import standin.CircleApiServer;

/** Each job from its screen against a new stand-in server, signed in as alice as sign-in would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private CircleApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new CircleApiServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.http.getAddress().getPort());
        MyConfig.userName = "alice";
    }

    @After
    public void stopServer() {
        server.http.stop(0);
    }

    /** Idles the main looper, where the answers arrive, until actual gives expected. */
    private static void await(Supplier<Object> actual, Object expected) throws InterruptedException {
        for (int i = 0; i < 500 && !expected.equals(actual.get()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, actual.get());
    }

    private static Supplier<Object> text(Activity activity, int id) {
        return () -> ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id, String toast) throws InterruptedException {
        activity.findViewById(id).performClick();
        await(ShadowToast::getTextOfLatestToast, toast);
    }

    private static Activity open(String dstUsername, String shown) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(CircleUserActivity.class, new Intent().putExtra("dstUsername", dstUsername)).setup().get();
        if (shown != null) {
            await(text(activity, R.id.nick_name), shown);
        }
        return activity;
    }

    @Test
    public void openShowsTheUserThenMoreTopicsUntilNoMore() throws Exception {
        Activity activity = open("bob", "Bob  关注 1  粉丝 1");
        assertEquals("取消关注", text(activity, R.id.follow).get());
        assertEquals("topic 4\ntopic 3\ntopic 2\n", text(activity, R.id.topics).get());
        activity.findViewById(R.id.more).performClick();
        await(text(activity, R.id.topics), "topic 4\ntopic 3\ntopic 2\ntopic 1\n");
        activity.findViewById(R.id.more).performClick();
        await(() -> ShadowLog.getLogsForTag("CircleUserActivity").size(), 1);
        assertEquals("no more", ShadowLog.getLogsForTag("CircleUserActivity").get(0).msg);
    }

    @Test
    public void openReportsAnUnknownUserOrNoSignIn() throws Exception {
        open("zed", null);
        await(ShadowToast::getTextOfLatestToast, "用户不存在！");
        MyConfig.userName = "";
        open("bob", null);
        await(ShadowToast::getTextOfLatestToast, "请先登录！");
    }

    @Test
    public void followUnfollowBlockAndUnblockFlipTheirButtons() throws Exception {
        Activity activity = open("carol", "Carol  关注 1  粉丝 0");
        click(activity, R.id.follow, "关注成功！");
        assertEquals("取消关注", text(activity, R.id.follow).get());
        click(activity, R.id.follow, "取关成功！");
        click(activity, R.id.block, "您已屏蔽该用户！");
        assertEquals("关注取消屏蔽", text(activity, R.id.follow).get() + "" + text(activity, R.id.block).get());
        click(activity, R.id.block, "解除屏蔽成功！");
        assertEquals("屏蔽", text(activity, R.id.block).get());
        click(open("alice", "Alice  关注 1  粉丝 2"), R.id.follow, "参数错误！");
    }

    @Test
    public void checkShieldPassesUnlessBlockedOrMuted() throws Exception {
        click(open("bob", null), R.id.message, "可以私信！");
        click(open("carol", null), R.id.message, "对不起，对方拒绝和你聊天！");
        MyConfig.userName = "dave";
        click(open("bob", null), R.id.message, "对不起，管理员禁言了你！");
    }

    @Test
    public void userCenterListsFollowsAndFansAndATapOpensTheUser() throws Exception {
        Activity activity = Robolectric.setupActivity(UserCenterActivity.class);
        ListView follows = activity.findViewById(R.id.follow_list);
        ListView fans = activity.findViewById(R.id.fans_list);
        await(() -> follows.getCount() + " " + fans.getCount(), "1 2");
        follows.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Bob bob", follows.getItemAtPosition(0) + " " + next.getStringExtra("dstUsername"));
        MyConfig.userName = "";
        Robolectric.setupActivity(UserCenterActivity.class);
        await(() -> ShadowLog.getLogsForTag("error_http").size(), 2);
        assertEquals("请先登录！", ShadowLog.getLogsForTag("error_http").get(0).msg);
    }

    @Test
    public void userCenterComparesVersionsAndSendsCodesToGoodPhones() throws Exception {
        Activity activity = Robolectric.setupActivity(UserCenterActivity.class);
        click(activity, R.id.version, "发现新版本 1.1：Faster");
        server.latest.put("versionCode", 1);
        click(activity, R.id.version, "已是最新版本！");
        ((TextView) activity.findViewById(R.id.phone)).setText("13800138000");
        click(activity, R.id.send, "验证码已发送！");
        assertEquals(1, server.codes.size());
        ((TextView) activity.findViewById(R.id.phone)).setText("123");
        click(activity, R.id.send, "参数错误！");
    }
}
