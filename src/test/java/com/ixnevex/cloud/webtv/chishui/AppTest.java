/*
 * Robolectric tests that drive both screens against CircleApiServer. The app's plain-HTTP requests
 * are routed to the server through the http.proxyHost and http.proxyPort system properties. Each
 * test starts a fresh server and signs in as alice. It then clicks views and polls text, toasts or
 * logs until the asynchronous replies arrive, idling the main looper in between.
 */
package com.ixnevex.cloud.webtv.chishui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import com.ixnevex.cloud.webtv.chishui.circle.usercenter.CircleUserActivity;
import com.ixnevex.cloud.webtv.chishui.config.MyConfig;
import com.ixnevex.cloud.webtv.chishui.user.UserCenterActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.function.Supplier;

import standin.CircleApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private CircleApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new CircleApiServer();
        // Requests to the fixed API URL reach the local server through this proxy, whose port is
        // chosen when the server binds.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.http.getAddress().getPort());
        // The sign-in is static and shared across tests, so it is reset before each one to undo a
        // test that clears or changes it.
        MyConfig.userName = "alice";
    }

    @After
    public void stopServer() {
        server.http.stop(0);
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper so posted callbacks
     * run, then asserts. A value that never matches fails with its last actual value.
     */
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

    /**
     * Waits on the latest toast, so two identical toasts in a row would match at once. Consecutive
     * calls here expect different texts.
     */
    private static void click(Activity activity, int id, String toast) throws InterruptedException {
        activity.findViewById(id).performClick();
        await(ShadowToast::getTextOfLatestToast, toast);
    }

    /**
     * Launches the profile screen through its full lifecycle, which sends the first profile
     * request.
     */
    private static Activity open(String dstUsername) {
        return Robolectric.buildActivity(CircleUserActivity.class, new Intent().putExtra("dstUsername", dstUsername)).setup().get();
    }

    @Test
    public void openShowsTheUserThenMoreTopicsUntilNoMore() throws Exception {
        Activity activity = open("bob");
        // bob follows alice and alice follows bob, so both counts are 1 and the button offers
        // unfollow. The first page holds bob's newest three topics, 4 to 2, which leaves the
        // cursor at 2.
        await(text(activity, R.id.nick_name), "Bob  关注 1  粉丝 1");
        assertEquals("取消关注", text(activity, R.id.follow).get());
        assertEquals("topic 4\ntopic 3\ntopic 2\n", text(activity, R.id.topics).get());
        // More with cursor 2 returns only topic 1. The next More returns nothing, for which the
        // test expects a single "no more" log.
        activity.findViewById(R.id.more).performClick();
        await(text(activity, R.id.topics), "topic 4\ntopic 3\ntopic 2\ntopic 1\n");
        activity.findViewById(R.id.more).performClick();
        await(() -> ShadowLog.getLogsForTag("CircleUserActivity").size(), 1);
        assertEquals("no more", ShadowLog.getLogsForTag("CircleUserActivity").get(0).msg);
        // With the name cleared the server answers 401, shown as "请先登录！".
        MyConfig.userName = "";
        open("bob");
        await(ShadowToast::getTextOfLatestToast, "请先登录！");
    }

    @Test
    public void followUnfollowBlockAndUnblockFlipTheirButtons() throws Exception {
        // carol follows alice and nobody follows carol, giving counts 1 and 0. alice neither
        // follows nor blocks carol, so both buttons start on do.
        Activity activity = open("carol");
        await(text(activity, R.id.nick_name), "Carol  关注 1  粉丝 0");
        click(activity, R.id.follow, "关注成功！");
        click(activity, R.id.follow, "取关成功！");
        click(activity, R.id.block, "您已屏蔽该用户！");
        await(text(activity, R.id.block), "取消屏蔽");
        click(activity, R.id.block, "解除屏蔽成功！");
        // Following yourself is refused with 400.
        click(open("alice"), R.id.follow, "参数错误！");
    }

    @Test
    public void checkShieldPassesUnlessBlockedOrMuted() throws Exception {
        // bob has not blocked alice, so messaging passes. carol blocks alice, and dave is muted,
        // so both of those are refused with different texts.
        click(open("bob"), R.id.message, "可以私信！");
        click(open("carol"), R.id.message, "对不起，对方拒绝和你聊天！");
        MyConfig.userName = "dave";
        click(open("bob"), R.id.message, "对不起，管理员禁言了你！");
    }

    @Test
    public void userCenterListsUsersComparesVersionsAndSendsCodes() throws Exception {
        Activity activity = Robolectric.setupActivity(UserCenterActivity.class);
        ListView follows = activity.findViewById(R.id.follow_list);
        ListView fans = activity.findViewById(R.id.fans_list);
        // alice follows only bob and has two fans, bob and carol.
        await(() -> follows.getItemAtPosition(0) + " " + fans.getCount(), "Bob 2");
        follows.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bob", next.getStringExtra("dstUsername"));
        click(activity, R.id.version, "发现新版本 1.1：Faster");
        // Both version assertions hold only if the installed versionCode is 1: 2 > 1 reports the
        // update, and 1 > 1 does not.
        server.latest.put("versionCode", 1);
        click(activity, R.id.version, "已是最新版本！");
        ((TextView) activity.findViewById(R.id.phone)).setText("13800138000");
        // An 11-digit number is accepted and a code is stored.
        click(activity, R.id.send, "验证码已发送！");
        ((TextView) activity.findViewById(R.id.phone)).setText("123");
        // "123" is not 11 digits, so the server answers 400.
        click(activity, R.id.send, "参数错误！");
    }
}
