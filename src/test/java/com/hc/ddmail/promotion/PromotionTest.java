/*
 * Robolectric tests of the activity zone, an activity's detail and states, and the search within
 * an activity with its category, brand and car filters. A tall screen qualifier makes lists lay
 * out many rows as children, which `tap` and `getChildAt` rely on. `rows` counts data rows and
 * gives -1 before an adapter is set. `next` waits for a started intent and takes it, and `popup`
 * returns the latest popup's content. `pick` runs a picker started for a result and feeds its
 * answer back to the search screen, whose popup then shows the choices. Each test starts the stub
 * server and sets `Constants.proxyContext` over the application.
 */
package com.hc.ddmail.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.graphics.drawable.ColorDrawable;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.hc.ddmail.ActivityDetailActivity;
import com.hc.ddmail.ActivityPrefectureActivity;
import com.hc.ddmail.AboutAppIndexActivity;
import com.hc.ddmail.ActvityDetailSearchActivity;
import com.hc.ddmail.BrandSelectActivity2;
import com.hc.ddmail.GroupIntroduceActivity;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.ProductDetailActivity2;
import com.hc.ddmail.R;
import com.hc.ddmail.SelectCarTypeActivity2;
import com.hc.ddmail.Ui;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.PluginProxyContext;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The activity zone, an activity's products, and the search and filters within an activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PromotionTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		StubServer.start(8080, 80);
		// what LaunchActivity does with the default skin
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
	}

	/** the rows of an XListView (its header and footer left out) */
	static int rows(ListView l) {
		// The -1 before an adapter is set lets a wait for 0 mean "loaded and empty".
		return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	static List<String> texts(Activity a) {
		return Ui.texts(a.getWindow().getDecorView());
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static Intent next(Activity a) {
		// `peek` leaves the intent queued while `get` removes it, so the next call sees a fresh
		// start.
		Ui.waitFor("the next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** opens the picker the search screen started, lets it choose, and hands its answer back */
	static <T extends Activity> void pick(ActvityDetailSearchActivity s, int clickId, Class<T> c,
			java.util.function.Consumer<T> choose) {
		// The popup click starts the picker for a result. The picker is built from that intent and
		// worked by `choose`.
		popup().findViewById(clickId).performClick();
		ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(c.getName(), started.intent.getComponent().getClassName());
		T picker = open(c, started.intent);
		choose.accept(picker);
		Ui.waitFor("the picker's answer", () -> shadowOf(picker).getResultIntent() != null);
		// Once the picker has set a result, `receiveResult` matches the original intent and
		// delivers the code and data to `s`, as `onActivityResult` would.
		shadowOf(s).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** taps the row of a list that shows the text */
	static void tap(ListView l, String text, int viewId) {
		// Only laid-out children are searched, so the row must be on screen.
		for (int i = 0; i < l.getChildCount(); i++)
			if (Ui.texts(l.getChildAt(i)).contains(text)) {
				// With a `viewId` of 0, or when the row lacks that view, the row itself is
				// item-clicked at its adapter position: first visible + i.
				View v = viewId == 0 ? null : l.getChildAt(i).findViewById(viewId);
				if (v != null)
					v.performClick();
				else
					l.performItemClick(l.getChildAt(i), l.getFirstVisiblePosition() + i, 0);
				return;
			}
		throw new AssertionError(text + " not in " + Ui.texts(l));
	}

	@Test
	public void theZoneShowsTheActivitiesOfEachTypeAndOpensOne() {
		// Home grid tile 3 opens the zone. Its three types become tabs, and the first type has
		// three activities.
		MainActivity main = open(MainActivity.class, new Intent());
		GridView nav = (GridView) main.findViewById(R.id.navGrid);
		Ui.waitFor("the home categories", () -> nav.getAdapter().getCount() == 5);
		nav.performItemClick(nav.getChildAt(3), 3, 3);
		ActivityPrefectureActivity zone = open(ActivityPrefectureActivity.class, next(main));

		RadioGroup tabs = (RadioGroup) zone.findViewById(R.id.rag);
		ListView list = (ListView) zone.findViewById(R.id.listview);
		Ui.waitFor("the first type's activities", () -> rows(list) == 3);
		assertEquals(3, tabs.getChildCount());
		assertTrue(texts(zone).containsAll(List.of("活动专区", "限时秒杀", "满额赠品", "精品推荐")));

		// The second tab lists one gift activity, and the item click at position 1 opens it as
		// a0004.
		tabs.getChildAt(1).performClick();
		Ui.waitFor("the gift activities", () -> rows(list) == 1);
		list.performItemClick(null, 1, 1);
		Intent detail = next(zone);
		assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("a0004", detail.getStringExtra("id"));
	}

	@Test
	public void aRunningSaleShowsItsProductsStockAndLeadsOn() {
		ActivityDetailActivity a = open(ActivityDetailActivity.class, new Intent().putExtra("id", "a0001"));
		ListView list = (ListView) a.findViewById(R.id.listview_activityDetail);
		Ui.waitFor("the products", () -> rows(list) == 3); // the content picture and two products
		List<String> t = texts(a);
		assertTrue(t.toString(), t.containsAll(List.of("重卡制动滤清限时秒杀", "已开始 ", "制动蹄片", "￥99.0", "￥128.0",
				"仅剩30", "马上抢", "机油滤清器", "已售罄", "发货地:山东省济南市")));
		// The second product row (child 2) shows its sale progress bar.
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.progressbar).getVisibility());

		// The item at position 2 opens p0001's detail, and `title_right` starts a screen with
		// a0001 as `activityId`.
		list.performItemClick(null, 2, 2);
		Intent product = next(a);
		assertEquals(ProductDetailActivity2.class.getName(), product.getComponent().getClassName());
		assertEquals("p0001", product.getStringExtra("proId"));
		a.findViewById(R.id.title_right).performClick();
		assertEquals("a0001", next(a).getStringExtra("activityId"));
	}

	@Test
	public void theStateFollowsTheDatesAndAMissingActivityIsSaid() {
		// a0002 has not begun and shows its start date and time. a0003 has ended, and a9999 is
		// unknown, which only brings a toast.
		ActivityDetailActivity a = open(ActivityDetailActivity.class, new Intent().putExtra("id", "a0002"));
		Ui.waitFor("the coming sale", () -> texts(a).contains("未开始"));
		assertTrue(texts(a).containsAll(List.of("06 月 01 日", "10:00", "开抢", "即将开始")));

		ActivityDetailActivity b = open(ActivityDetailActivity.class, new Intent().putExtra("id", "a0003"));
		Ui.waitFor("the ended sale", () -> texts(b).contains("活动已结束"));
		assertTrue(texts(b).containsAll(List.of("01 月 10 日", "结束", "结束了")));

		open(ActivityDetailActivity.class, new Intent().putExtra("id", "a9999"));
		Ui.waitFor("the answer", () -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theZonePagesAndShowsAnEmptyType() {
		// Ten copies of entry 4 with new ids x0 to x9 are added, which gives its type 11
		// activities. With pages of 10, the footer loads the 11th and then says there are no more.
		for (int i = 0; i < 10; i++) {
			JsonObject a = StubServer.list("activities").get(4).getAsJsonObject().deepCopy();
			a.addProperty("id", "x" + i);
			StubServer.list("activities").add(a);
		}
		// A fourth type with value 4 adds a fourth tab, whose list has no activity and shows
		// `layout_empty`.
		StubServer.list("activityTypes").add(StubServer.GSON.toJsonTree(java.util.Map.of("key_", "新品", "value_", "4")));
		ActivityPrefectureActivity zone = open(ActivityPrefectureActivity.class, new Intent());
		RadioGroup tabs = (RadioGroup) zone.findViewById(R.id.rag);
		ListView list = (ListView) zone.findViewById(R.id.listview);
		Ui.waitFor("the tabs", () -> tabs.getChildCount() == 4);
		tabs.getChildAt(2).performClick();
		Ui.waitFor("the first page", () -> rows(list) == 10);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitFor("the second page", () -> rows(list) == 11);
		assertEquals("没有更多活动了!", ShadowToast.getTextOfLatestToast());

		tabs.getChildAt(3).performClick();
		Ui.waitFor("the empty type", () -> zone.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list));
	}

	@Test
	public void theSearchFiltersTheActivitysProductsByBrandAndCar() {
		// a0005 has four products. Two brands and the light truck "解放J6F" narrow them to one,
		// "机油滤清器".
		ActvityDetailSearchActivity s = open(ActvityDetailSearchActivity.class, new Intent().putExtra("activityId", "a0005"));
		ListView list = (ListView) s.findViewById(R.id.listview_product);
		Ui.waitFor("the products", () -> rows(list) == 4);
		s.findViewById(R.id.lil_filter).performClick();
		pick(s, R.id.layout_popupwindow_filter_brandsSelect, BrandSelectActivity2.class, b -> {
			ListView brands = (ListView) b.findViewById(R.id.list_brand);
			Ui.waitFor("the brands", () -> brands.getAdapter() != null && brands.getChildCount() == 4);
			tap(brands, "潍柴动力", R.id.layout_select);
			tap(brands, "中国重汽", R.id.layout_select);
			b.findViewById(R.id.title_right).performClick();
		});
		// The popup shows each chosen name followed by two spaces.
		assertEquals("潍柴动力  中国重汽  ", text(R.id.tev_popupwindow_filter_brandsSelect));
		pick(s, R.id.layout_popupwindow_filter_carTypeSelect, SelectCarTypeActivity2.class, c -> {
			ListView cars = (ListView) c.findViewById(R.id.listView);
			assertEquals(List.of("重型卡车", "轻型卡车"), Ui.texts(cars));
			// Tapping a car kind replaces the list with its models, and tapping a model gives the
			// picker its answer.
			tap(cars, "轻型卡车", 0);
			Ui.waitFor("the light trucks", () -> Ui.texts(cars).equals(List.of("解放J6F")));
			tap(cars, "解放J6F", 0);
		});
		assertEquals("轻型卡车  解放J6F  ", text(R.id.tev_popupwindow_filter_carTypeSelect));
		popup().findViewById(R.id.sure).performClick();
		Ui.waitFor("the filtered products", () -> rows(list) == 1);
		assertTrue(texts(s).contains("机油滤清器"));
	}

	static String text(int id) {
		return ((TextView) popup().findViewById(id)).getText().toString();
	}

	@Test
	public void theSearchPicksACategoryShowsAGridAndSaysWhenNothingMatches() {
		// a0001 has two products, priced with two decimals on this screen.
		ActvityDetailSearchActivity s = open(ActvityDetailSearchActivity.class, new Intent().putExtra("activityId", "a0001"));
		ListView list = (ListView) s.findViewById(R.id.listview_product);
		Ui.waitFor("the products", () -> rows(list) == 2);
		assertTrue(texts(s).containsAll(List.of("￥99.00", "仅剩30", "已售罄")));
		android.widget.CheckBox showType = (android.widget.CheckBox) s.findViewById(R.id.chb_showType);
		assertTrue(showType.isChecked()); // the list
		// The list's row count stays 2 in the grid view, and both products' stock texts still
		// show.
		showType.performClick(); // the grid shows every product too
		assertEquals(2, rows(list));
		assertTrue(texts(s).containsAll(List.of("仅剩30", "已售罄")));
		showType.performClick();
		s.findViewById(R.id.lil_allclass).performClick();
		GridView classes = (GridView) popup().findViewById(R.id.gridview);
		// The category grid has three entries. The third, "滤清器", narrows the list to one product.
		assertEquals(3, classes.getAdapter().getCount());
		assertEquals("滤清器", classes.getAdapter().getItem(2));
		classes.performItemClick(null, 2, 2);
		Ui.waitFor("the filter", () -> rows(list) == 1 && texts(s).contains("机油滤清器"));

		s.findViewById(R.id.lil_filter).performClick();
		popup().findViewById(R.id.layout_popupwindow_filter_brandsSelect).performClick();
		BrandSelectActivity2 b = open(BrandSelectActivity2.class, shadowOf(s).getNextStartedActivity());
		Ui.waitFor("the brands", () -> ((ListView) b.findViewById(R.id.list_brand)).getChildCount() == 1);
		// Confirming the brand picker with nothing chosen is refused with a toast.
		b.findViewById(R.id.title_right).performClick();
		assertEquals("还未选择品牌", ShadowToast.getTextOfLatestToast());
		// Removing product 1 from the stub server's activities entry 0 before confirming makes the
		// search find nothing: zero rows and the "暂无产品信息!" toast.
		StubServer.list("activities").get(0).getAsJsonObject().getAsJsonArray("products").remove(1);
		popup().findViewById(R.id.sure).performClick();
		Ui.waitFor("the answer", () -> rows(list) == 0);
		assertEquals("暂无产品信息!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theGroupIntroductionIsColouredByTheSkin() {
		AboutAppIndexActivity about = open(AboutAppIndexActivity.class, new Intent());
		about.findViewById(R.id.function).performClick();
		GroupIntroduceActivity g = open(GroupIntroduceActivity.class, next(about));
		// The title bar's background must equal the `mainOrange` colour looked up through the
		// proxy context's resources.
		int skin = Constants.proxyContext.getResources().getColor(Constants.proxyContext.getColor("mainOrange"));
		assertEquals(skin, ((ColorDrawable) g.findViewById(R.id.titleLayout).getBackground()).getColor());
		assertTrue(texts(g).get(0).equals("集团介绍"));
		assertTrue(texts(g).get(1).contains("星河远航商用车零部件实业集团"));
	}
}
