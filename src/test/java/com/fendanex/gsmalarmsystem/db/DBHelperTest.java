/*
 * Calls DBHelper directly against the app's database and checks how each table keys its rows. Each
 * test writes beans through the shared instance, writes again with the same key to see the row
 * replaced, and reads back with query beans whose unused fields are null. rows() opens a separate
 * read-only connection and counts what is really in a table, so a duplicate that a query would
 * hide still shows up. Users are the exception: a second insert under the same name is refused,
 * not replaced.
 */
package com.fendanex.gsmalarmsystem.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fendanex.gsmalarmsystem.AppTest;
import com.fendanex.gsmalarmsystem.model.BaoJingDuanXinBean;
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.model.FangQuShuXingBean;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The data layer every screen rests on: one user per name; each insertr… replaces the row with
 * the same key; queries give the stored row, or null / an empty list.
 */
public class DBHelperTest extends AppTest {

	private DBHelper db() {
		return DBHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Rows in a table, read through a second connection to the app's database file. */
	private long rows(String table) {
		// The file name must be the one DBHelper creates. The second connection bypasses
		// DBHelper's query methods, so the count reflects the file itself.
		String path = RuntimeEnvironment.getApplication().getDatabasePath("config.db").getPath();
		SQLiteDatabase file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.queryNumEntries(file, table);
		} finally {
			// Closing in finally releases the second handle even when counting throws.
			file.close();
		}
	}

	/**
	 * The model is fixed to KR-7016G, so users differ only by name, number and password.
	 */
	private UserBean user(String name, String tel, String password) {
		UserBean user = new UserBean();
		user.setUsername(name);
		user.setDevicetitle("KR-7016G");
		user.setDevicetel(tel);
		user.setDevicepaw(password);
		return user;
	}

	@Test
	public void userInsertRefusesASecondUserOfTheSameName() {
		// The first insert returns a positive row id. A second insert for the same name returns -1
		// and keeps the first number. Lookup is by device number, and alterUserAll reports one
		// changed row when it updates the password.
		assertTrue(db().insertUserBody(user(USER, NUMBER, PASSWORD)) > 0);
		assertEquals(-1, db().insertUserBody(user(USER, "555", "9999")));
		List<UserBean> users = db().QueryUserAll();
		assertEquals(1, users.size());
		assertEquals(NUMBER, users.get(0).getDevicetel());
		assertEquals(USER, db().QueryUserBody(NUMBER).getUsername());
		assertNull(db().QueryUserBody("555"));
		assertEquals(1, db().alterUserAll(user(USER, NUMBER, "5678")));
		assertEquals("5678", db().QueryUserAll().get(0).getDevicepaw());
	}

	@Test
	public void relayAndCidRowIsReplacedPerUser() {
		// One row per user. The second insert overwrites the cid but keeps dianqi, and an unknown
		// user gives null.
		assertNull(db().queryDeviceKaiGuany(USER));
		DianQiKaiGuanBean bean = new DianQiKaiGuanBean();
		bean.setUsername(USER);
		bean.setDianqi("true");
		bean.setCid("0001");
		db().insertrDeviceKaiGuan(bean);
		bean.setCid("0002");
		db().insertrDeviceKaiGuan(bean);
		DianQiKaiGuanBean row = db().queryDeviceKaiGuany(USER);
		assertEquals("0002", row.getCid());
		assertEquals("true", row.getDianqi());
		assertNull(db().queryDeviceKaiGuany("ann"));
	}

	private YuJingHaoMaBean number(String position, String isMes, String tel) {
		YuJingHaoMaBean bean = new YuJingHaoMaBean();
		bean.setUsername(USER);
		bean.setIndex(position);
		bean.setIsMes(isMes);
		bean.setTel(tel);
		return bean;
	}

	@Test
	public void numberIsReplacedPerUserPositionAndType() {
		// Four inserts leave three rows, keyed by user, index and isMes. Type "1" holds positions
		// 0 and 1, with position 0 now "222" and listed first. Type "2" holds "444", and type "0"
		// holds nothing.
		db().insertrYuJingHaoMa(number("0", "1", "111"));
		db().insertrYuJingHaoMa(number("0", "1", "222"));
		db().insertrYuJingHaoMa(number("1", "1", "333"));
		db().insertrYuJingHaoMa(number("0", "2", "444"));
		List<YuJingHaoMaBean> phones = db().queryYuJingHaoMa(number(null, "1", null));
		assertEquals(2, phones.size());
		assertEquals("222", phones.get(0).getTel());
		assertEquals("0", phones.get(0).getIndex());
		assertEquals("444", db().queryYuJingHaoMa(number(null, "2", null)).get(0).getTel());
		assertTrue(db().queryYuJingHaoMa(number(null, "0", null)).isEmpty());
	}

	private DingShiBuCheFangBean slot(String position, String bufang) {
		DingShiBuCheFangBean bean = new DingShiBuCheFangBean();
		bean.setUsername(USER);
		bean.setDevicetitle("KR-7016G");
		bean.setPosition(position);
		bean.setBufang(bufang);
		bean.setChefang("18:00");
		bean.setXingqi("12345");
		return bean;
	}

	@Test
	public void timedSlotIsReplacedPerUserPositionAndModel() {
		// Position 1 is written twice and keeps 08:00. The query with a null position returns both
		// positions for this user and model, and another user gets an empty list.
		db().insertrDingShiBuCheFang(slot("1", "07:00"));
		db().insertrDingShiBuCheFang(slot("1", "08:00"));
		db().insertrDingShiBuCheFang(slot("2", "09:00"));
		List<DingShiBuCheFangBean> slots = db().queryDingShiBuCheFang(slot(null, null));
		assertEquals(2, slots.size());
		assertEquals("08:00", slots.get(0).getBufang());
		assertEquals("18:00", slots.get(0).getChefang());
		assertEquals("12345", slots.get(0).getXingqi());
		assertEquals("1", slots.get(0).getPosition());
		DingShiBuCheFangBean other = slot(null, null);
		other.setUsername("ann");
		assertTrue(db().queryDingShiBuCheFang(other).isEmpty());
	}

	private BaoJingDuanXinBean zoneText(String position, String status, String text) {
		BaoJingDuanXinBean bean = new BaoJingDuanXinBean();
		bean.setUsername(USER);
		bean.setPosition(position);
		bean.setStatus(status);
		bean.setXinXi(text);
		return bean;
	}

	@Test
	public void zoneTextIsReplacedPerUserZoneAndStatus() {
		// Status "1" and status "2" for zone 7 are separate rows, so the count is 2 after three
		// inserts. A zone with no row gives null.
		db().insertrBaoJingDuanXinBean(zoneText("7", "1", "Door"));
		db().insertrBaoJingDuanXinBean(zoneText("7", "1", "Gate"));
		db().insertrBaoJingDuanXinBean(zoneText("7", "2", "4"));
		assertEquals("Gate", db().queryBaoJingDuanXinBean(zoneText("7", "1", null)).getXinXi());
		assertEquals("4", db().queryBaoJingDuanXinBean(zoneText("7", "2", null)).getXinXi());
		assertEquals(2, rows("BaoJingDuanXin"));
		assertNull(db().queryBaoJingDuanXinBean(zoneText("8", "1", null)));
	}

	private FangQuShuXingBean zoneAttr(String position, String model, String type) {
		FangQuShuXingBean bean = new FangQuShuXingBean();
		bean.setUsername(USER);
		bean.setPosition(position);
		bean.setDevicetitle(model);
		bean.setXinXi(type);
		bean.setIsShow("0");
		bean.setIsYouXian("1");
		return bean;
	}

	@Test
	public void zoneAttrIsReplacedPerUserZoneAndModel() {
		// The second write replaces the first, leaving one row that also keeps isShow and
		// isYouXian. The same zone under another model gives null.
		db().insertrFangQuShuXing(zoneAttr("12", "KR-7016G", "1"));
		db().insertrFangQuShuXing(zoneAttr("12", "KR-7016G", "2"));
		FangQuShuXingBean row = db().queryFangQuShuXingBean(zoneAttr("12", "KR-7016G", null));
		assertEquals("2", row.getXinXi());
		assertEquals(1, rows("FangQuShuXing"));
		assertEquals("0", row.getIsShow());
		assertEquals("1", row.getIsYouXian());
		assertEquals("12", row.getPosition());
		assertNull(db().queryFangQuShuXingBean(zoneAttr("12", "KR-G11", null)));
	}
}
