/*
 * Launch screen that chooses between a first-run guide and a timed splash, and routes incoming
 * MLink deep links to detail screens. onCreate stamps the open time, then reads the saved isloding
 * flag. If the flag is 1, it shows the splash image and posts run() after anittime milliseconds.
 * Otherwise it registers the link handlers, routes the launch Uri at once and shows a four-page
 * guide whose last button sets isloding to 1. run() sets up the SDK, registers the same handlers,
 * routes a link or calls checkYYB, then opens MainActivity and finishes; each handler copies link
 * parameters into extras through Utf8URLdecode or BaseAdapter.urlFormat.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.veltelio.MLink;
import cn.veltelio.MLinkAPIFactory;
import cn.veltelio.MWConfiguration;
import cn.veltelio.VelteLioSDK;
import cn.veltelio.common.util.Preconditions;
import cn.veltelio.mlink.MLinkCallback;
import cn.veltelio.mlink.MLinkIntentBuilder;

import com.githang.statusbar.StatusBarCompat;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.view.ScrollViewPager;
import com.symevex.webstock.http.BaseActivityUtils;
import com.symevex.x.R;
import com.symevex.x.activity.ta.DetailsVedioActivity;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.app.XApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements Runnable so the splash branch can post this activity itself to mHandler; run() is
 * what executes when the delay ends.
 */
@ContentView(R.layout.activity_start)
public class StartActivity extends BaseActivity implements Runnable{
	/**
	 * onCreate makes one of these two views visible and the other gone, depending on isloding.
	 */
	@ViewInject(R.id.start_view_page) ScrollViewPager viewPager;
	@ViewInject(R.id.splan_imag) ImageView img;
	/**
	 * Guide pages in display order; filled only on the first-run branch, and the adapter reads
	 * positions 0 to 3 from it.
	 */
	private ArrayList<View> pageview;
	/**
	 * Splash delay in milliseconds before run() is called; 2000 keeps the splash image up for two
	 * seconds.
	 */
	private int anittime = 2000;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //状态栏设为透明色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent),true);
		// HOMEGZ is reset to 0 on every launch, on both branches.
		XApplication.saveKeyint("HOMEGZ", 0);
		//记录本次打开的时间（秒）
		int uptime = (int) (System.currentTimeMillis()/1000);
		// For example 1,700,000,000,123 ms becomes 1,700,000,000 s; the int cast holds while the
		// seconds stay below 2,147,483,647.
		XApplication.saveKeyint("opentime",uptime);
		// A value of 1 is set only by the start_qd button on the last guide page; any other value
		// takes the guide branch.
		if(XApplication.getKeyint("isloding")==1){
			img.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			// Posts this Runnable, so run() executes on mHandler after anittime ms while the
			// splash image is showing.
			mHandler.postDelayed(this,anittime);
		}
		else{
			// ispush is set to true only on this first-run branch.
			XApplication.saveKeyBoolean("ispush",true);
			//首次进入: 带链接打开时先按链接跳转,引导页留在下面
			registerLinks(this);
			// Routing happens here, before the guide is built, instead of after a delay as on the
			// splash branch.
			MLink.getInstance(this).router(getIntent().getData());
			img.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
			// The four pages are inflated without a parent; the adapter adds them to the pager
			// later.
			LayoutInflater mLi = getLayoutInflater();
			View view1 = mLi.inflate(R.layout.start_layout_one, null);
			View view2 = mLi.inflate(R.layout.start_layout_two, null);
			View view3 = mLi.inflate(R.layout.start_layout_three, null);
			View view4 = mLi.inflate(R.layout.start_layout_four, null);
			// Only the fourth page has this button, and tapping it is the only place isloding
			// becomes 1, so later launches take the splash branch.
			view4.findViewById(R.id.start_qd).setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					// Reports the click to VdsAgent before the app's own handling.
					VdsAgent.onClick(this, v);
					XApplication.saveKeyint("isloding",1);
					startActivity(new Intent(StartActivity.this, MainActivity.class));
					// Hands this activity to BaseActivityUtils.popActivity once MainActivity has
					// been started.
					BaseActivityUtils.getInstance().popActivity(StartActivity.this);
				}
			});
			pageview = new ArrayList<View>();
			pageview.add(view1);
			pageview.add(view2);
			pageview.add(view3);
			pageview.add(view4);

			// Serves the pre-built views directly: each page key is the View itself, so
			// isViewFromObject is an identity check and pages are reused, not inflated again.
			PagerAdapter mPagerAdapter = new PagerAdapter() {

				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view == object;
				}

				@Override
				public int getCount() {
					// The count follows pageview, which holds 4 pages here.
					return pageview.size();
				}

				// Removes the View at this position from the pager; pageview keeps it, so
				// instantiateItem can add it back.
				@Override
				public void destroyItem(View container, int position, Object object) {
					((ViewPager) container).removeView(pageview.get(position));
				}

				// Adds the page for this position to the pager and returns that same View as the
				// key isViewFromObject matches.
				@Override
				public Object instantiateItem(View container, int position) {
					((ViewPager) container).addView(pageview.get(position));
					return pageview.get(position);
				}

			};
			viewPager.setAdapter(mPagerAdapter);
		}
    }

	/**
	 * Runs once the splash delay ends; the SDK is set up before any link handler is registered or
	 * routed.
	 */
	@Override
	public void run() {

		initSDK();
		registerLinks(this);

		Uri mLink = getIntent().getData();   //获取外部链接跳转的参数
		// With a launch Uri the matching handler is routed and finish() is called; without one,
		// checkYYB is called instead.
		if(mLink != null){
			MLink.getInstance(this).router(mLink);        //根据链接参数进行路由跳转
			finish();
		}else{
			MLinkAPIFactory.createAPI(this).checkYYB();
		}
		// Both branches reach this point, so MainActivity is started whether or not a link was
		// routed.
		Intent intent =new Intent(StartActivity.this,MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 注册各种MLink跳转
	 * @param context
	 */
	private void registerLinks(final Context context){
		// Default handler: after 10 ms it passes the parameters, the callback's context and
		// MainActivity to MLinkIntentBuilder.buildIntent.
		MLinkAPIFactory.createAPI(context).registerDefault(new MLinkCallback() {
			@Override
			public void execute(final Map paramMap, Uri uri, final Context context) {
				// Every handler defers its work by 10 ms through mHandler instead of acting inside
				// execute().
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						MLinkIntentBuilder.buildIntent(paramMap, context, MainActivity.class);
					}
				},10);

			}
		});

		// Each named handler follows one pattern: build an Intent for its screen, copy recognised
		// parameters into extras by case-insensitive key, then start the screen even when no
		// parameter matched.
		MLinkAPIFactory.createAPI(context).register("mLinkKeLaiZhiTouZhengWen", new MLinkCallback() {
			@Override
			public void execute(final Map paramMap, final Uri uri, final Context context) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(context, ZTDetailsActivity.class);
						// CLEAR_TOP closes any activities above an existing instance of the target
						// in its task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Extras are copied only when Preconditions.isNotBlank accepts the map;
						// otherwise the screen opens without a url extra.
						if (Preconditions.isNotBlank(paramMap)) {
							Iterator<Map.Entry<String, String>> entries = paramMap.entrySet().iterator();
							while (entries.hasNext()) {
								Map.Entry<String, String> entry = entries.next();
								// Keys are compared ignoring case, so URL, url and Url all match;
								// the value goes through BaseAdapter.urlFormat, not Utf8URLdecode.
								if (entry.getKey().toString().equalsIgnoreCase("URL")) {
									intent.putExtra("url", BaseAdapter.urlFormat(entry.getValue().toString()));
								}
							}

						}
						startActivity(intent);
					}
				},10);

			}
		});
		// Same target and extras as mLinkKeLaiZhiTouZhengWen: only URL is read, into url.
		MLinkAPIFactory.createAPI(context).register("mLinkKeLaiZhiTou", new MLinkCallback() {
			@Override
			public void execute(final Map paramMap, final Uri uri, final Context context) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(context, ZTDetailsActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						if (Preconditions.isNotBlank(paramMap)) {
							Iterator<Map.Entry<String, String>> entries = paramMap.entrySet().iterator();
							while (entries.hasNext()) {
								Map.Entry<String, String> entry = entries.next();
								if (entry.getKey().toString().equalsIgnoreCase("URL")) {
									intent.putExtra("url", BaseAdapter.urlFormat(entry.getValue().toString()));
								}
							}

						}
						startActivity(intent);
					}
				},10);

			}
		});
		// Maps parameters onto ZLDetailsActivity extras: text and id values are decoded with
		// Utf8URLdecode, while URL, COVER and CELEICON go through BaseAdapter.urlFormat.
		MLinkAPIFactory.createAPI(context).register("mLinkZhuanLan", new MLinkCallback() {
			@Override
			public void execute(final Map paramMap, final Uri uri, final Context context) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(context, ZLDetailsActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						if (Preconditions.isNotBlank(paramMap)) {
							Iterator<Map.Entry<String, String>> entries = paramMap.entrySet().iterator();
							while (entries.hasNext()) {
								Map.Entry<String, String> entry = entries.next();
								if (entry.getKey().toString().equalsIgnoreCase("MODULEID")) {
									intent.putExtra("moduleid", Utf8URLdecode(entry.getValue().toString()));
								}else if(entry.getKey().toString().equalsIgnoreCase("CELEID")) {
									intent.putExtra("CELEID", Utf8URLdecode(entry.getValue().toString()));
								}else if(entry.getKey().toString().equalsIgnoreCase("CONTENTID")) {
									intent.putExtra("id", Utf8URLdecode(entry.getValue().toString()));
								}else if(entry.getKey().toString().equalsIgnoreCase("TITLE")) {
									intent.putExtra("title", Utf8URLdecode(entry.getValue().toString()));
								}else if(entry.getKey().toString().equalsIgnoreCase("CELEID")) {
									intent.putExtra("CELEID", Utf8URLdecode(entry.getValue().toString()));
								}else if(entry.getKey().toString().equalsIgnoreCase("URL")) {
									// URL is stored twice, as shareUrl and as url, from the same
									// formatted value.
									intent.putExtra("shareUrl",BaseAdapter.urlFormat(entry.getValue().toString()));
									intent.putExtra("url", BaseAdapter.urlFormat(entry.getValue().toString()));

								}else if(entry.getKey().toString().equalsIgnoreCase("COVER")) {
									intent.putExtra("ptimg", BaseAdapter.urlFormat(entry.getValue().toString()));

								}else if(entry.getKey().toString().equalsIgnoreCase("INTRO")) {
									intent.putExtra("INTRODUCE", Utf8URLdecode(entry.getValue().toString()));

								}else if(entry.getKey().toString().equalsIgnoreCase("CELEICON")) {
									intent.putExtra("userimg", BaseAdapter.urlFormat(entry.getValue().toString()));

								}else if(entry.getKey().toString().equalsIgnoreCase("CELENAME")) {
									intent.putExtra("username", Utf8URLdecode(entry.getValue().toString()));

								}else if(entry.getKey().toString().equalsIgnoreCase("CELEINFO")) {
									intent.putExtra("userintro", Utf8URLdecode(entry.getValue().toString()));

								}else if(entry.getKey().toString().equalsIgnoreCase("CELETYPE")) {
									intent.putExtra("usertypeimg", Utf8URLdecode(entry.getValue().toString()));

								}else if(entry.getKey().toString().equalsIgnoreCase("INTRO")) {
									intent.putExtra("INTRODUCE", Utf8URLdecode(entry.getValue().toString()));

								}

							}
							// issave is set to 0 after the loop, but only when the map passed the
							// isNotBlank check.
							intent.putExtra("issave",0);
						}
						startActivity(intent);
					}
				},10);

			}
		});


		// Reads only MODULEID and CONTENTID; CONTENTID becomes the id extra for DetailsWZActivity.
		MLinkAPIFactory.createAPI(context).register("mLinkWenZhangZhengWen", new MLinkCallback() {
			@Override
			public void execute(final Map paramMap, final Uri uri, final Context context) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(context, DetailsWZActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						if (Preconditions.isNotBlank(paramMap)) {
							Iterator<Map.Entry<String, String>> entries = paramMap.entrySet().iterator();
							while (entries.hasNext()) {
								Map.Entry<String, String> entry = entries.next();
								if (entry.getKey().toString().equalsIgnoreCase("MODULEID")) {
									intent.putExtra("moduleid", Utf8URLdecode(entry.getValue().toString()));
								}else if(entry.getKey().toString().equalsIgnoreCase("CONTENTID")) {
									intent.putExtra("id", Utf8URLdecode(entry.getValue().toString()));
								}
							}

						}
						startActivity(intent);
					}
				},10);

			}
		});

		// INTRO goes into contents here, not INTRODUCE as in mLinkZhuanLan, and CONTENTID keeps
		// its own upper-case extra name.
		MLinkAPIFactory.createAPI(context).register("mLinkDianPing", new MLinkCallback() {
			@Override
			public void execute(final Map paramMap, final Uri uri, final Context context) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(context, GDDetailsActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						if (Preconditions.isNotBlank(paramMap)) {
							Iterator<Map.Entry<String, String>> entries = paramMap.entrySet().iterator();
							while (entries.hasNext()) {
								Map.Entry<String, String> entry = entries.next();
								if (entry.getKey().toString().equalsIgnoreCase("MODULEID")) {
									intent.putExtra("moduleid", Utf8URLdecode(entry.getValue().toString()));
								}else if(entry.getKey().toString().equalsIgnoreCase("URL")) {
									intent.putExtra("shareUrl", BaseAdapter.urlFormat(entry.getValue().toString()));
									intent.putExtra("url", BaseAdapter.urlFormat(entry.getValue().toString()));
								}else if(entry.getKey().toString().equalsIgnoreCase("INTRO")) {
									intent.putExtra("contents", Utf8URLdecode(entry.getValue().toString()));
								}else if(entry.getKey().toString().equalsIgnoreCase("COVER")) {
									intent.putExtra("ptimg", BaseAdapter.urlFormat(entry.getValue().toString()));
								}else if(entry.getKey().toString().equalsIgnoreCase("TITLE")) {
									intent.putExtra("title", Utf8URLdecode(entry.getValue().toString()));
								}else if(entry.getKey().toString().equalsIgnoreCase("CONTENTID")) {
									intent.putExtra("CONTENTID",Utf8URLdecode(entry.getValue().toString()));
								}
							}
							// After copying, the person fields are set to empty strings and
							// usertypeimg to the int 0, since this link supplies none of them.
							intent.putExtra("isSave",0);//收藏
							intent.putExtra("CELEID","");
							intent.putExtra("userimg","");
							intent.putExtra("userintro","");
							intent.putExtra("username","");
							intent.putExtra("usertypeimg",0);
						}
						startActivity(intent);
					}
				},10);
			}
		});
		// Reads only URL and stores it under both url and byrul.
		MLinkAPIFactory.createAPI(context).register("mLinkShiPin", new MLinkCallback() {
			@Override
			public void execute(final Map paramMap, final Uri uri, final Context context) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(context, DetailsVedioActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						if (Preconditions.isNotBlank(paramMap)) {
							Iterator<Map.Entry<String, String>> entries = paramMap.entrySet().iterator();
							while (entries.hasNext()) {
								Map.Entry<String, String> entry = entries.next();
								if (entry.getKey().toString().equalsIgnoreCase("URL")) {
									intent.putExtra("url", BaseAdapter.urlFormat(entry.getValue().toString()));
									intent.putExtra("byrul", BaseAdapter.urlFormat(entry.getValue().toString()));

								}
							}

						}
						startActivity(intent);
					}
				},10);

			}
		});
		// Handled like mLinkShiPin, opening the same DetailsVedioActivity with url and byrul.
		MLinkAPIFactory.createAPI(context).register("mLinkShiPinJianJie", new MLinkCallback() {
			@Override
			public void execute(final Map paramMap, final Uri uri, final Context context) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(context, DetailsVedioActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						if (Preconditions.isNotBlank(paramMap)) {
							Iterator<Map.Entry<String, String>> entries = paramMap.entrySet().iterator();
							while (entries.hasNext()) {
								Map.Entry<String, String> entry = entries.next();
								if (entry.getKey().toString().equalsIgnoreCase("URL")) {
									intent.putExtra("url", BaseAdapter.urlFormat(entry.getValue().toString()));
									intent.putExtra("byrul", BaseAdapter.urlFormat(entry.getValue().toString()));

								}
							}

						}
						startActivity(intent);
					}
				},10);

			}
		});

		// Passes CELEID to TaMainActivity as userid, formatted by BaseAdapter.urlFormat rather
		// than decoded.
		MLinkAPIFactory.createAPI(context).register("mLinkMingRenZhuYe", new MLinkCallback() {
			@Override
			public void execute(final Map paramMap, final Uri uri, final Context context) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(context, TaMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						if (Preconditions.isNotBlank(paramMap)) {
							Iterator<Map.Entry<String, String>> entries = paramMap.entrySet().iterator();
							while (entries.hasNext()) {
								Map.Entry<String, String> entry = entries.next();
								if (entry.getKey().toString().equalsIgnoreCase("CELEID")) {
									intent.putExtra("userid", BaseAdapter.urlFormat(entry.getValue().toString()));
								}
							}

						}
						startActivity(intent);
					}
				},10);

			}
		});

		// Passes CONTENTID to DetailsWDActivity as id, again through BaseAdapter.urlFormat.
		MLinkAPIFactory.createAPI(context).register("mLinkWenDaXiangQing", new MLinkCallback() {
			@Override
			public void execute(final Map paramMap, final Uri uri, final Context context) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(context, DetailsWDActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						if (Preconditions.isNotBlank(paramMap)) {
							Iterator<Map.Entry<String, String>> entries = paramMap.entrySet().iterator();
							while (entries.hasNext()) {
								Map.Entry<String, String> entry = entries.next();
								if (entry.getKey().toString().equalsIgnoreCase("CONTENTID")) {
									intent.putExtra("id", BaseAdapter.urlFormat(entry.getValue().toString()));
								}
							}

						}
						startActivity(intent);
					}
				},10);

			}
		});
	}

	//	URL地址：utf-8进行decode操作，便于链接的跳转
	public static String Utf8URLdecode(String Text) {
		// Decodes only nine-character groups that start with %e, and leaves all other text as it
		// is. Example: ab%e4%b8%adcd%20x gives ab, then the character for bytes e4 b8 ad, then cd
		// x.
		String Result = "";
		int p = -99;
		if(Text != null && Text.length() > 0) {
			// Upper-case %E is changed to %e first, so the search and Utf8codeCheck see one form;
			// the other hex digits keep their case, which Integer.parseInt accepts.
			Text = Text.replace("%E", "%e");
			p = Text.indexOf("%e");
			// Text with no %e returns here unchanged, so a %20 in it is not turned into a space.
			if(p == -1)
				return Text;
			while(p != -1) {
				// Everything before the next %e is kept as it is, then Text is cut so that it
				// starts at that %e.
				Result = Result + Text.substring(0, p);
				Text = Text.substring(p, Text.length());
				// Fewer than 9 characters from a %e cannot hold three %XX bytes; the method then
				// returns what it has built so far and drops that short tail.
				if(Text == ""||Text.length() < 9)
				{
					return Result;
				}
				// The next 9 characters go to CodeToWord, which returns them unchanged if they
				// fail the pattern check, and scanning resumes right after them.
				Result = Result + CodeToWord(Text.substring(0, 9));
				Text = Text.substring(9, Text.length());
				p = Text.indexOf("%e");
			}
		}
		// %20 becomes a space only on this path, after all %e groups have been handled.
		Result = (Result + Text).replaceAll("%20", " ");
		return Result;
	}
	// %e编码有规律，方便校验其合理性，不规则的编码不会被转码
	private static boolean Utf8codeCheck(String Text) {
		// Records the position just after each % found, then -1 when no more are left. For
		// %e4%b8%ad the % signs sit at 0, 3 and 6, so sign grows to 1, 14, 147 and finally 147-1;
		// any other layout, or text not starting with %e, fails.
		String sign = "";
		if(Text.startsWith("%e")) {
			int i = 0, p = 0;
			while(p != -1) {
				p = Text.indexOf("%", p);
				if(p != -1)
					p ++;
				sign = sign + p;
				i ++;
			}
		}
		return (sign.equals("147-1"));
	}
	// 解码：把三个%XX字节按UTF-8转成一个字符
	private static String CodeToWord(String Text) {
		// Only a group that passes Utf8codeCheck is decoded; anything else is returned as given.
		if(Utf8codeCheck(Text)) {
			byte[] code = new byte[3];
			// Each hex pair parses to 0 to 255; subtracting 256 and casting keeps the same low 8
			// bits, so e4 (228) becomes -28, the same byte a direct cast gives. Non-hex digits
			// make parseInt throw NumberFormatException, which is not caught here.
			code[0] =(byte)(Integer.parseInt(Text.substring(1, 3), 16) - 256);
			code[1] =(byte)(Integer.parseInt(Text.substring(4, 6), 16) - 256);
			code[2] =(byte)(Integer.parseInt(Text.substring(7, 9), 16) - 256);
			// The three bytes are read as one UTF-8 character; every Java platform must support
			// UTF-8, so the catch branch is not expected to run.
			try {
				Text = new String(code, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Text = null;
			}
		}
		return Text;
	}

	/**
	 * Called only from run(), so it runs only on the splash branch, before the link handlers are
	 * registered.
	 */
	private void initSDK() {
		MWConfiguration config = new MWConfiguration(this);
		//关闭调试模式
		config.setDebugModel(false);
		//用config初始化SDK
		VelteLioSDK.initSDK(config);
		//处理延迟深度链接的路由
		MLinkAPIFactory.createAPI(this).deferredRouter();
	}
}
