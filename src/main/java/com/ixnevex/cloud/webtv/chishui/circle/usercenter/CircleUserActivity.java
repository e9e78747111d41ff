/*
 * Shows another user's circle profile, named by the "dstUsername" extra. It asks the presenter for
 * the profile on create and fills in the nickname, counts, topics and the follow and block
 * buttons. Each button click picks do or undo from the mFollow and mBlock flags, and only the
 * matching success callback flips that flag through showState. Topics are paged: mLastTopicId
 * starts at "0", moves to the last topic appended, and the More button sends it back for older
 * ones.
 */
package com.ixnevex.cloud.webtv.chishui.circle.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.*;

import com.ixnevex.cloud.webtv.chishui.R;
import com.ixnevex.cloud.webtv.chishui.config.MyConfig;
import com.ixnevex.cloud.webtv.chishui.entity.*;

import java.util.List;

public class CircleUserActivity extends Activity implements CircleUserContract.CircleUserView {

    private CircleUserPresenter mPresenter;
    /**
     * Username of the profile's owner, read from the intent extra and passed with every presenter
     * request.
     */
    private String mDstUsername;
    /**
     * Paging cursor, kept as a string. "0" asks for the newest page. For example, after topics 4,
     * 3 and 2 are appended it holds "2", which More then sends.
     */
    private String mLastTopicId = "0";
    /**
     * Mirror of the two button states. They are changed only through showState and decide whether
     * a click does or undoes the action.
     */
    private boolean mFollow;
    private boolean mBlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_user);
        mDstUsername = getIntent().getStringExtra("dstUsername");
        mPresenter = new CircleUserPresenter(this);
        // The request is chosen from the flag at click time: following leads to unfollow,
        // otherwise follow. The flag itself changes only in followSuccess or unFollowSuccess.
        findViewById(R.id.follow).setOnClickListener(v -> {
            if (mFollow) {
                mPresenter.undoFollow(mDstUsername);
            } else {
                mPresenter.doFollow(mDstUsername);
            }
        });
        findViewById(R.id.block).setOnClickListener(v -> {
            if (mBlock) {
                mPresenter.undoBlock(mDstUsername);
            } else {
                mPresenter.doBlock(mDstUsername);
            }
        });
        // The answer comes back as checkPass or checkUnPass.
        findViewById(R.id.message).setOnClickListener(v -> mPresenter.checkShield(mDstUsername));
        // MyConfig.userName and the cursor are both read at click time, so the values current at
        // that moment are sent.
        findViewById(R.id.more).setOnClickListener(v -> mPresenter.getMoreInfo(MyConfig.userName, mDstUsername, mLastTopicId));
        // Initial load, answered by getSuccess or by one of the error callbacks.
        mPresenter.getCenterInfo(MyConfig.userName, mDstUsername, mLastTopicId);
    }

    /**
     * The only place that sets both flags and both button labels, so the flags and the labels stay
     * in step.
     */
    private void showState(boolean follow, boolean block) {
        mFollow = follow;
        mBlock = block;
        ((TextView) findViewById(R.id.follow)).setText(follow ? "取消关注" : "关注");
        ((TextView) findViewById(R.id.block)).setText(block ? "取消屏蔽" : "屏蔽");
    }

    /**
     * Puts the nickname and counts on one line, for example "Bob  关注 1  粉丝 1". It then sets both
     * buttons and appends the first topic page.
     */
    @Override
    public void getSuccess(CircleUCenterBean bean) {
        ((TextView) findViewById(R.id.nick_name)).setText(bean.nickName + "  关注 " + bean.followCount + "  粉丝 " + bean.fansCount);
        showState(bean.follow, bean.block);
        setMoreInfo(bean.topics);
    }

    @Override
    public void setMoreInfo(List<CircleHomeBean> beanList) {
        // Appends each topic on its own line and moves the cursor to each id in turn, so it ends
        // on the last one. An empty list leaves both the text and the cursor unchanged, and a null
        // list throws NullPointerException.
        for (CircleHomeBean bean : beanList) {
            ((TextView) findViewById(R.id.topics)).append(bean.content + "\n");
            mLastTopicId = String.valueOf(bean.id);
        }
    }

    @Override
    public void getNetError(String msg) {
        showMessage(msg);
    }

    @Override
    public void getError(String msg) {
        showMessage(msg);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLog(String msg) {
        Log.d("CircleUserActivity", msg);
    }

    @Override
    public void followSuccess(String msg) {
        showMessage(msg);
        // Only the follow state changes; the current block state is passed back unchanged.
        showState(true, mBlock);
    }

    @Override
    public void followError(String msg) {
        showMessage(msg);
    }

    @Override
    public void unFollowSuccess(String msg) {
        showMessage(msg);
        showState(false, mBlock);
    }

    @Override
    public void unFollowError(String msg) {
        showMessage(msg);
    }

    @Override
    public void blockSuccess(String msg) {
        showMessage(msg);
        showState(mFollow, true);
    }

    @Override
    public void blockError(String msg) {
        showMessage(msg);
    }

    @Override
    public void unBlockSuceess(String msg) {
        showMessage(msg);
        showState(mFollow, false);
    }

    @Override
    public void unBlockError(String msg) {
        showMessage(msg);
    }

    @Override
    public void checkPass() {
        showMessage("可以私信！");
    }

    @Override
    public void checkUnPass(String msg) {
        showMessage(msg);
    }
}
