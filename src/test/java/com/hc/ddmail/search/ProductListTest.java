/*
 * Robolectric tests that start from the home page and check the product lists and company list
 * reached from its grids, and the car-type and place pickers. The home page comes from
 * SearchTest.home, and open() taps a grid entry, checks which screen the tap asked for and builds
 * that screen from the same intent. ShadowActivity only records a started intent, so each screen
 * under test is built by hand. The expected names, prices and ids depend on what StubServer
 * serves, so the server is started before each test.
 */
package com.hc.ddmail.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.hc.ddmail.FocusCarTypeActivity;
import com.hc.ddmail.ProductDetailActivity2;
import com.hc.ddmail.ProductListCommonActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.SelectLocation1Activity;
import com.hc.ddmail.SupplierListActivity;
import com.hc.ddmail.Ui;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home page's brand and company lists, and the pickers that other screens open. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();

	@Before
	public void server() {
		// Each test builds its own screens, so the server is started again before every one.
		StubServer.start(8080, 80);
	}

	/** the screen that a home page grid's entry opens */
	static Activity open(Activity main, int grid, int position, Class<? extends Activity> cls) {
		// Builds the activity the home page's tap asked for, from the recorded intent, so the
		// target screen gets every extra the home page put on it.
		GridView g = (GridView) main.findViewById(grid);
		// The click must wait until the adapter holds more than position entries; position 1, for
		// example, needs a count of at least 2, or the tap would land past the loaded data.
		Ui.waitFor("the grid", () -> g.getAdapter() != null && g.getAdapter().getCount() > position);
		// No row view is passed, and the id is set to the position.
		g.performItemClick(null, position, position);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// setup() drives the new activity through create, start and resume, so its own requests
		// are on their way when it is returned.
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	@Test
	public void homeBrandListsItsProductsAndOpensOne() {
		Activity main = SearchTest.home();
		Ui.login("test", "123456");
		// The brand list is opened only after login has set GlobalParams.isCertification, so its
		// rows are checked in that logged-in state.
		Ui.waitFor("the certification", () -> GlobalParams.isCertification);
		Activity a = open(main, R.id.hotBrandGv, 1, ProductListCommonActivity.class); // 二汽东风
		ListView list = (ListView) a.findViewById(R.id.listview_activityDetail);
		// equals() checks order as well as content, so a change in the brand's product order fails
		// here.
		Ui.waitFor("the brand's products", () -> SearchTest.names(list).equals(List.of("离合器压盘", "空气滤清器", "制动总泵")));
		assertTrue(Ui.texts(list).containsAll(List.of("离合器压盘", "￥860.0", "天龙/二汽东风/十堰")));
		// Position 1 is expected to carry proId p0003 to the detail screen.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetailActivity2.class.getName(), detail.getComponent().getClassName());
		assertEquals("p0003", detail.getStringExtra("proId"));
	}

	@Test
	public void allBrandsPageAndAnUnknownBrandHasNone() {
		Activity a = open(SearchTest.home(), R.id.navGrid, 0, ProductListCommonActivity.class); // 品牌
		ListView list = (ListView) a.findViewById(R.id.listview_activityDetail);
		// A first load shows a page of 10 brands.
		Ui.waitFor("a page", () -> SearchTest.names(list).size() == 10);
		// Tapping the list footer asks for the next page, which holds the last 2 of 12.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitFor("the last page", () -> SearchTest.names(list).size() == 12);

		// A brand that has no products leaves the list empty and shows a toast instead.
		Robolectric.buildActivity(ProductListCommonActivity.class,
				new Intent().putExtra("brand", "博世")).setup();
		Ui.waitFor("the toast", () -> "暂无产品信息!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void companiesFocusCarTypesAndPlaces() {
		Activity s = open(SearchTest.home(), R.id.navGrid, 1, SupplierListActivity.class); // 企业
		assertTrue(Ui.texts(s.findViewById(R.id.lv_supplierlist)).containsAll(List.of("中国一汽", "潍柴系列")));

		Activity f = Robolectric.buildActivity(FocusCarTypeActivity.class).setup().get();
		// Tapping finish with nothing ticked only shows a toast.
		f.findViewById(R.id.finish).performClick();
		assertEquals("请选择要关注的车型!", ShadowToast.getTextOfLatestToast());
		ListView cars = (ListView) f.findViewById(R.id.listView);
		SearchFilterTest.row(cars, "重卡").findViewById(R.id.cb).performClick();
		SearchFilterTest.row(cars, "东风系列").findViewById(R.id.cb).performClick();
		f.findViewById(R.id.finish).performClick();
		// The picker returns result code 998, with the ticked types joined by commas in the order
		// they were ticked here.
		assertEquals(998, shadowOf(f).getResultCode());
		assertEquals("重卡,东风系列", shadowOf(f).getResultIntent().getStringExtra("focusCars"));

		// locationsLevel 3 makes the picker ask for three levels: province, city, district.
		Activity l = Robolectric.buildActivity(SelectLocation1Activity.class,
				new Intent().putExtra("locationsLevel", 3)).setup().get();
		ListView places = (ListView) l.findViewById(R.id.listView);
		SearchFilterTest.tap(places, "山东");
		// Confirming after only a province shows a toast and does not return a result.
		l.findViewById(R.id.title_right).performClick();
		assertEquals("请选择详细地址", ShadowToast.getTextOfLatestToast());
		SearchFilterTest.tap(places, "济南");
		SearchFilterTest.tap(places, "历下区");
		// The third tap completes the choice, and the picker returns result code 2.
		assertEquals(2, shadowOf(l).getResultCode());
		// List equality compares the elements in order.
		assertEquals(new ArrayList<String>(List.of("山东", "济南", "历下区")),
				shadowOf(l).getResultIntent().getSerializableExtra("list_productionSelect"));
	}
}
