/*
 * Drives the product detail screen through Robolectric against StubServer. The screen is opened
 * either from the home page grid or straight from a product id. Each test then checks what the
 * screen shows, or what reaches the server's carts and collections lists. Logins and tab choices
 * live in static GlobalParams fields that every activity reads, so each test resets them first.
 * Screen changes are followed by taking the started intent off the shadow activity and building
 * the next activity from it. Expected toasts are matched against the latest toast text.
 */
package com.hc.ddmail.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hc.ddmail.LoginActivity;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.ProductDetailActivity2;
import com.hc.ddmail.R;
import com.hc.ddmail.ShowPicActivity;
import com.hc.ddmail.Ui;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.PluginProxyContext;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The product detail: pictures, price, specs, promotions, collect, the amount into the cart, share. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		StubServer.start(8080, 80);
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
		// The chained assignment clears both flags. These static fields outlive a single test, so
		// resetting them here keeps a login from one test out of the next, whatever order the
		// tests run in.
		GlobalParams.isLogin = GlobalParams.isCertification = false;
		GlobalParams.member = null;
		GlobalParams.bottom_tag = 0;
	}

	/**
	 * Builds the detail screen with the product id as the "proId" extra, and returns it only once
	 * the product has been applied.
	 */
	static ProductDetailActivity2 detail(String proId) {
		ProductDetailActivity2 d = Robolectric.buildActivity(ProductDetailActivity2.class,
				new Intent().putExtra("proId", proId)).setup().get();
		// A non-empty title is the sign that the product answer has reached the views; asserting
		// before it would read the empty layout.
		Ui.waitFor("the product", () -> text(d, R.id.tev_product_detail_productTitle).length() > 0);
		return d;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * peekNextStartedActivity leaves the intent queued, so the condition can be checked again and
	 * again. getNextStartedActivity then removes it, so the following call sees only the next
	 * start.
	 */
	static Intent next(Activity a) {
		Ui.waitFor("the next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Only the latest toast is compared, so a later toast replacing this one before the check
	 * would leave the condition unmet.
	 */
	static void toast(String message) {
		Ui.waitFor("the toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** the member's amount of the product in the stand-in's cart */
	static long inCart(String productId) {
		// Sums "num" over every cart row of this member and product, so separate rows add up; rows
		// of 2 and 4 give 6.
		long n = 0;
		for (JsonElement e : StubServer.list("carts")) {
			JsonObject c = e.getAsJsonObject();
			// m0001 is the member that logging in as "test" leads to; AccountTest sees it as the
			// push alias after that login.
			if ("m0001".equals(StubServer.str(c, "memberId")) && productId.equals(StubServer.str(c, "productId")))
				n += c.get("num").getAsLong();
		}
		return n;
	}

	@Test
	public void fromTheHomePageTheDetailShowsTheProductAndItsAmountGoesIntoTheCart() {
		Ui.login("test", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.pjGv);
		Ui.waitFor("the home page's products", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// Clicks position 0. The later cart checks on p0001 take the first home product to be
		// p0001.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The detail is built from the intent the grid click started, so it reads whatever extras
		// the home page put in it.
		ProductDetailActivity2 d = Robolectric.buildActivity(ProductDetailActivity2.class, next(main)).setup().get();
		Ui.waitFor("the product", () -> text(d, R.id.tev_product_detail_productTitle).length() > 0);

		List<String> shown = Ui.texts(d.getWindow().getDecorView());
		// containsAll ignores order and extra texts. Passing the whole list as the message shows
		// everything on screen when a text is missing.
		assertTrue(shown.toString(), shown.containsAll(List.of("制动蹄片", "WG9100443050", "￥ 99.00", "￥ 128.00", "限购 10 件",
				"剩余 30 件", "重卡制动滤清限时秒杀", "2件一包", "中国重汽济南配件厂", "山东省济南市", "济南重汽配件公司")));
		assertEquals(2, ((com.hc.ddmail.views.MyPagerGalleryViewWithNetState) d.findViewById(R.id.adgallery)).getCount());
		// The third tab brings up the specification panel, whose list holds two rows for this
		// product.
		d.findViewById(R.id.rab_product_detail_3).performClick();
		ListView specs = (ListView) d.findViewById(R.id.listview_sizeinfo);
		assertEquals(View.VISIBLE, d.findViewById(R.id.include_productdetail_sizeinfo).getVisibility());
		assertEquals(2, specs.getAdapter().getCount());

		// The amount starts at one pack of 2, and the add button steps by a pack: 2 becomes 4. The
		// refusal of 3 in the last test shows the pack size.
		assertEquals("2", text(d, R.id.edt_product_detail_inputNum));
		d.findViewById(R.id.img_product_detail_add).performClick();
		assertEquals("4", text(d, R.id.edt_product_detail_inputNum));
		// Reading the count first lets the assertion check the added 4, whatever the cart held
		// before.
		long before = inCart("p0001");
		d.findViewById(R.id.tev_product_detail_addPurchaseOrder).performClick();
		toast("加入购物车成功!");
		assertEquals(before + 4, inCart("p0001"));

		// The cart icon returns to MainActivity and sets bottom_tag to 2 to pick the cart tab.
		d.findViewById(R.id.img_shoppingcar).performClick();
		Intent cart = next(d);
		assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals(2, GlobalParams.bottom_tag);
		MainActivity tab = Robolectric.buildActivity(MainActivity.class, cart).setup().get();
		Ui.waitFor("the cart with the product", () -> Ui.texts(tab.getWindow().getDecorView()).contains("制动蹄片"));
	}

	@Test
	public void aPictureOpensFullScreen() {
		ProductDetailActivity2 d = detail("p0001");
		View gallery = d.findViewById(R.id.adgallery);
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point, sharing downTime t and 50 ms apart, make a tap that
		// the gallery turns into a click.
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
		Intent i = next(d);
		// The PATH extra carries the image's full URL, which ShowPicActivity loads.
		assertEquals("http://images.example/upload/product/p0001.png", i.getStringExtra("PATH"));
		ShowPicActivity pic = Robolectric.buildActivity(ShowPicActivity.class, i).setup().get();
		assertEquals("产品图片", text(pic, R.id.title));
		ImageView img = (ImageView) pic.findViewById(R.id.img_pic);
		// The drawable is set only after the image has been fetched, so it is awaited.
		Ui.waitFor("the picture from images.example", () -> img.getDrawable() != null);
	}

	@Test
	public void theStarCollectsAndUncollects() {
		Ui.login("test", "123456");
		ProductDetailActivity2 d = detail("p0003");
		ImageView star = (ImageView) d.findViewById(R.id.btn_product_detail_collect);
		assertEquals(View.VISIBLE, star.getVisibility());
		// The star gets its click listener once the collect state has loaded; clicking before that
		// would do nothing.
		Ui.waitFor("the collect state", star::hasOnClickListeners);
		assertEquals(R.drawable.collection, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		toast("收藏产品成功!");
		// The seed holds 3 collections: collecting makes 4 and uncollecting brings it back to 3.
		assertEquals(4, StubServer.list("collections").size());
		assertEquals(R.drawable.collection2, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		toast("取消收藏成功!");
		assertEquals(3, StubServer.list("collections").size());
		assertEquals(R.drawable.collection, shadowOf(star.getDrawable()).getCreatedFromResId());
		// the present activity's options and their pop-up
		assertTrue(Ui.texts(d.getWindow().getDecorView()).contains("满1000元送机油滤清器1个"));
		d.findViewById(R.id.tev_product_detail_salesPromotion).performClick();
		// getLatestPopupWindow returns the last pop-up shown, here the promotions one opened by
		// the click.
		PopupWindow promotions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(promotions.isShowing());
		Ui.waitFor("the options in the pop-up", () -> Ui.texts(promotions.getContentView()).contains("满1000元送机油滤清器1个"));
	}

	@Test
	public void shareHandsOnToTheShareServiceWhichReportsBack() {
		ProductDetailActivity2 d = detail("p0002");
		d.findViewById(R.id.img_product_detail_share).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		// Choosing WeChat hands the share on; the expected "分享取消" toast is what reports back.
		share.getContentView().findViewById(R.id.wechat).performClick();
		toast("分享取消");
	}

	@Test
	public void theAmountFollowsThePackAndTheStockAndALoggedOutUserIsSentToLogin() {
		ProductDetailActivity2 d = detail("p0001");
		// Logged out, the collect star is hidden.
		assertEquals(View.GONE, d.findViewById(R.id.btn_product_detail_collect).getVisibility());
		d.findViewById(R.id.tev_product_detail_addPurchaseOrder).performClick();
		// Asserted without waiting: the login check runs on the click itself, before any request.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), next(d).getComponent().getClassName());

		Ui.login("test", "123456");
		d = detail("p0001");
		EditText amount = (EditText) d.findViewById(R.id.edt_product_detail_inputNum);
		// 12 is over the limit of 10, so the screen warns that the original price applies.
		amount.setText("12");
		assertEquals("超出限购数量，将按原价购买", ShadowToast.getTextOfLatestToast());
		// 3 is not a multiple of the pack of 2, so adding is refused.
		amount.setText("3");
		d.findViewById(R.id.tev_product_detail_addPurchaseOrder).performClick();
		assertEquals("必须是单位包装（2）的整数倍!", ShadowToast.getTextOfLatestToast());
		long before = inCart("p0001");
		// 1000 is more than the stock of 50, so the cart count must stay at the value read before.
		amount.setText("1000");
		d.findViewById(R.id.tev_product_detail_addPurchaseOrder).performClick();
		toast("库存不足，该产品库存50件");
		assertEquals(before, inCart("p0001"));
		// taken off the catalogue while the page is open
		StubServer.list("products").remove(StubServer.find("products", "id", "p0001"));
		amount.setText("2");
		d.findViewById(R.id.tev_product_detail_addPurchaseOrder).performClick();
		toast("该产品不存在或已下架");
	}
}
