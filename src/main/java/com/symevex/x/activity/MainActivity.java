/*
 * Hosts the four main pages in a NoScrollViewPager and switches between them only through the
 * bottom radio group, whose checked id maps to a page index. On creation it registers with
 * EventBus, chooses the starting tab and asks the server for an update, opening UpdateActivity
 * when a newer version code is reported. Activity results go to the fragment on the current page.
 * Leaving with the back key needs two presses within 1600 ms, and the exiting press also sends a
 * start-log request.
 */
package com.symevex.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.veltelio.MLinkAPIFactory;
import cn.veltelio.mlink.annotation.MLinkDefaultRouter;

import com.symevex.adapter.FragMentAdapter;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.util.XStringPars;
import com.symevex.view.NoScrollViewPager;
import com.symevex.x.R;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.UpResult;
import com.symevex.x.fragment.CelebrityFragment;
import com.symevex.x.fragment.FindFragment;
import com.symevex.x.fragment.HomeFragment;
import com.symevex.x.fragment.MyFragment;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@MLinkDefaultRouter
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewInject(R.id.main_radio_group)
    RadioGroup radio;
    @ViewInject(R.id.main_viewpage)
    NoScrollViewPager viewPager;

    FragMentAdapter<XLibraryLazyFragment> adapter;
    /**
     * The list order fixes the page indices (home 0, celebrity 1, find 2, my 3) and must match the
     * cases in onCheckedChanged.
     */
    List<XLibraryLazyFragment> fragments = new ArrayList<>();

    /**
     * Time in milliseconds of the last back press that was consumed; starting at 0 makes the first
     * press count as the first of a pair.
     */
    long firstTime = 0;

    /**
     * Runs on the main thread. Type 6000 checks the celebrity button, which moves the pager to
     * page 1 through onCheckedChanged; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostGet(BusEntity busEntity) {
        if (busEntity.getType() == 6000) {
            ((RadioButton) radio.findViewById(R.id.main_bot_radio_celebrity)).setChecked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        MLinkAPIFactory.createAPI(this).deferredRouter();
        fragments.add(new HomeFragment());
        fragments.add(new CelebrityFragment());
        fragments.add(new FindFragment());
        fragments.add(new MyFragment());
        adapter = new FragMentAdapter<XLibraryLazyFragment>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A stored exitLogin of 1 opens the my tab once and is then reset to 0, so later launches
        // start on the home tab.
        if (XApplication.getKeyint("exitLogin") == 1) {
            ((RadioButton) radio.findViewById(R.id.main_but_radio_my)).setChecked(true);
            XApplication.saveKeyint("exitLogin", 0);
        } else {
            ((RadioButton) radio.findViewById(R.id.main_bot_radio_home)).setChecked(true);
        }
        XHttp.upCheck(new XBaseProgressCallbackImpl<UpResult>() {
            @Override
            public void onSuccess(UpResult resul) {
                super.onSuccess(resul);
                // The server's version code comes as a string and is parsed before an integer
                // compare. For example, "12" against an installed 11 opens UpdateActivity, while
                // an equal or lower value does nothing.
                if (Integer.valueOf(resul.getData().getList().getVersioncode()) > XStringPars.getVersionCode(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
                    intent.putExtra("descruotuib", resul.getData().getList().getRemarks());
                    intent.putExtra("Isforce", resul.getData().getList().getIsforce());
                    intent.putExtra("lownurl", resul.getData().getList().getDownloadurl());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }, this);
    }

    @Event(value = R.id.main_radio_group, type = RadioGroup.OnCheckedChangeListener.class)
    private void onCheckedChanged(RadioGroup radioGroup, int CheckedId) {
        switch (CheckedId) {
            case R.id.main_bot_radio_home:
                viewPager.setCurrentItem(0);
                break;
            case R.id.main_bot_radio_celebrity:
                viewPager.setCurrentItem(1);
                break;
            case R.id.main_but_radio_find:
                viewPager.setCurrentItem(2);
                break;
            case R.id.main_but_radio_my:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the fragment on the current page gets the result, and super is not called. A result
        // requested from another page therefore goes to whichever page is showing when it returns.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // A first press, or one more than 1600 ms after the last, is consumed and recorded.
            // For presses at 10000 and 11000 ms the gap is 1000, so the second sends the start log
            // and falls through to the default back handling.
            if (secondTime - firstTime > 1600) {
                firstTime = secondTime;
                return true;
            } else {
                XHttp.httpSTARTLOG(this, new XBaseProgressCallbackImpl<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult resul) {
                        super.onSuccess(resul);
                    }

                });
                return super.onKeyDown(keyCode, keyEvent);
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops getting
        // events.
        EventBus.getDefault().unregister(this);
    }
}
