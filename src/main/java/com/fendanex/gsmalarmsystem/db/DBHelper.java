/*
 * Keeps the app's SQLite data: users, appliance switch settings, alert numbers, scheduled arm and
 * disarm times, alarm SMS texts and zone attributes. The open helper and the database handle are
 * static, so every instance from the constructor or getInstance shares one connection. That
 * connection opens on first use and reopens after close(). Most insert methods first delete rows
 * with the same key fields and then insert, so each key holds one current row. Query methods read
 * columns by position and so depend on each table's column order.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fendanex.gsmalarmsystem.model.BaoJingDuanXinBean;
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.model.FangQuShuXingBean;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;

import java.util.ArrayList;

public class DBHelper {
	private static String db_name = "config.db";
	private static int version = 1;// 版本号
	/**
	 * Created once with the database name and version and then reused.
	 */
	static private MyDataHelpe myDataHelpe;
	/**
	 * Null until open() runs and again after close(). The query and write methods use it without
	 * checking, so open must come first; the constructor calls it.
	 */
	private static SQLiteDatabase myDatabase;

	public DBHelper(Context cotext) {
		open(cotext);
	}

	public static DBHelper getInstance(Context context) {
		return new DBHelper(context);
	}

	// 打开数据库
	public static void open(Context context) {
		if (myDataHelpe == null) {
			myDataHelpe = new MyDataHelpe(context, db_name, null, version);
		}
		// If getting a writable database throws, a readable handle is taken instead.
		if (myDatabase == null) {
			try {
				myDatabase = myDataHelpe.getWritableDatabase();
			} catch (Exception e) {
				myDatabase = myDataHelpe.getReadableDatabase();
			}
		}
	}

	// 关闭数据库
	public static void close() {
		// Nulls the shared handle so the next open() opens a fresh one. Other instances use the
		// same static field, so calls on them before another open() find no handle.
		if (myDatabase != null) {
			myDatabase.close();
			myDatabase = null;
		}
	}

//------------------------------------------ 关于联系人的操作
	
	// 删除所有用户
	public void delUserAll() {
		// Removes every user row and leaves the other tables untouched.
		myDatabase.delete("user", null, null);
	}

	// 查找所有用户
	public  ArrayList<UserBean>  QueryUserAll() {
		Cursor cursor = myDatabase
				.query("user", null, null, null, null, null, null);

		ArrayList<UserBean>  array=new 	ArrayList<UserBean>();
		// An empty table gives an empty list. Columns 0 to 4 are read as id, title, username,
		// phone and password.
		if (cursor.moveToFirst())
			do {
				UserBean user=new UserBean();
				user.setId(String.valueOf(cursor.getInt(0)));
				user.setDevicetitle(cursor.getString(1));
				user.setUsername(cursor.getString(2));
				user.setDevicetel(cursor.getString(3));
				user.setDevicepaw(cursor.getString(4));
			
				array.add(user);
			} while (cursor.moveToNext());
		cursor.close();
		return array;
	}

	
	// 查找单个用户
	public UserBean QueryUserBody(String username) {
		// Loads every user row and filters in Java rather than in SQL.
		Cursor cursor = myDatabase
				.query("user", null, null, null, null, null, null);
		if (cursor.moveToFirst())
			do {
				// Compares the argument with the fourth column, the one read into devicetel, and
				// returns the first match. If rows exist, a null argument throws here; no match
				// gives null.
				if(username.equals(cursor.getString(3))){
					UserBean user=new UserBean();
					user.setId(String.valueOf(cursor.getInt(0)));
					user.setDevicetitle(cursor.getString(1));
					user.setUsername(cursor.getString(2));
					user.setDevicetel(cursor.getString(3));
					user.setDevicepaw(cursor.getString(4));
					cursor.close();
					return user;
				}
			} while (cursor.moveToNext());
		cursor.close();
		return null;
	}


	//编辑单个用户信息修改
	public int alterUserAll(UserBean arr) {
		ContentValues hs = new ContentValues();
		hs.put("devicetitle",arr.getDevicetitle());
		hs.put("username",arr.getUsername());
		hs.put("devicetel",arr.getDevicetel());
		hs.put("devicepaw",arr.getDevicepaw());
		// An edited user (with an id) may not take another row's username: -1 is returned and
		// nothing changes. Otherwise the rows matching the id or, from UpdatePwdActivity (no id),
		// the username are overwritten. Returns the number of rows updated.
		if (!TextUtils.isEmpty(arr.getId())) {
			// "<> ?" leaves the edited row out, so a user may keep its own name.
			Cursor cursor = myDatabase.rawQuery("select*from user where username = ? and _id <> ?;",
					new String[] { arr.getUsername(), arr.getId() });
			boolean exists = cursor.getCount() > 0;
			cursor.close();
			if (exists) {
				return -1;
			}
		}
		// Because of the "or", any row matching either the id or the username is updated, so more
		// than one row can change.
		return myDatabase.update("user", hs, "_id=? or username=?",
				new String[] { arr.getId(),arr.getUsername() });
	}
	
	// 删除单个用户
	public  void delUserBody(String id) {
		// Deletes by id only; rows in other tables that carry this user's username remain.
		myDatabase.delete("user", "_id=?", new String[] { id });
	}

	// 插入单个用户
	public  long insertUserBody(UserBean arr) {
		long f = 0;
		// String.valueOf turns a null username into the text "null" before matching.
		Cursor cursor = DBHelper.myDatabase.rawQuery(
				"select*from user where username = ?;",
				new String[] { String.valueOf(arr.getUsername()) });
		// A taken name returns -1 and nothing is inserted; otherwise the result is the return
		// value of insert.
		if (cursor.getCount() > 0) {
			f = -1;
		} else {
			ContentValues hs = new ContentValues();
			hs.put("devicetitle",arr.getDevicetitle());
			hs.put("username",arr.getUsername());
			hs.put("devicetel",arr.getDevicetel());
			hs.put("devicepaw",arr.getDevicepaw());
			f = myDatabase.insert("user", null, hs);
		}
		cursor.close();
		return f;
	}
	
	
	
	//----------------------- 操作电器开关
	public long insertrDeviceKaiGuan(DianQiKaiGuanBean bean) {
		
		//删除掉属于此用户的信息，
		myDatabase.delete("deviceKaiGuan","username=?",new String[] { bean.getUsername() });
		
		
		// After the delete above, each username keeps at most one switch row, so this acts as a
		// replace.
		ContentValues hs = new ContentValues();
		hs.put("devicetitle", bean.getDevicetitle());
		hs.put("dianqi", bean.getDianqi());
		hs.put("username", bean.getUsername());
		hs.put("cid", bean.getCid());
		return myDatabase.insert("deviceKaiGuan", null, hs);
		
	}
	
	public  DianQiKaiGuanBean queryDeviceKaiGuany(String username){
		Cursor cursor = DBHelper.myDatabase.rawQuery(
				"select * from deviceKaiGuan where username = ?;",
				new String[] { String.valueOf(username) });
		DianQiKaiGuanBean bean = null;
		// Reads only the first row. Columns 1 to 4 go to username, title, dianqi and cid, and null
		// is returned when the user has no row.
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				bean=new DianQiKaiGuanBean();
				bean.setDianqi(cursor.getString(3));
				bean.setDevicetitle(cursor.getString(2));
				bean.setUsername(cursor.getString(1));
				bean.setCid(cursor.getString(4));
			}
		}
		cursor.close();
		return bean;
	}
	
	//------------------------- 操作预警消息的
	public  long insertrYuJingHaoMa(YuJingHaoMaBean bean) {
		
		//删除掉属于此用户,相同类型，相同位置才删除的
		myDatabase.delete("YuJingHaoMa","username=? and position=? and isMes=?"
				,new String[] { bean.getUsername(),
				bean.getIndex(),bean.getIsMes()});
		
		// The key is username, position and isMes, the same fields deleYuJingHaoMa uses, so saving
		// to the same slot replaces the earlier number.
		ContentValues hs = new ContentValues();
		hs.put("username", bean.getUsername());
		hs.put("devicetitle", bean.getDevicetitle());
		hs.put("tel", bean.getTel());
		hs.put("isMes", bean.getIsMes());
		hs.put("position", bean.getIndex());
		return myDatabase.insert("YuJingHaoMa", null, hs);
		
	}
	
	public  ArrayList<YuJingHaoMaBean> queryYuJingHaoMa(YuJingHaoMaBean beanTemp){
		Cursor cursor = DBHelper.myDatabase.rawQuery(
				"select * from YuJingHaoMa where username = ? and isMes = ? ;",
				new String[] { String.valueOf(beanTemp.getUsername()), String.valueOf(beanTemp.getIsMes()) });
		// Always returns a list, empty when nothing matches. Column 5 is read as the index
		// (position) and column 4 as isMes.
		ArrayList<YuJingHaoMaBean> beans=new ArrayList<YuJingHaoMaBean>();
		YuJingHaoMaBean bean=null;
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do{
					bean=new YuJingHaoMaBean();
					bean.setDevicetitle(cursor.getString(2));
					bean.setId(cursor.getString(0));
					bean.setUsername(cursor.getString(1));
					bean.setIndex(cursor.getString(5));
					bean.setIsMes(cursor.getString(4));
					bean.setTel(cursor.getString(3));
					beans.add(bean);
				}while(cursor.moveToNext());
			}
		}
		cursor.close();
		return beans;
	}
	
	
	//根据位置和类型
	public void  deleYuJingHaoMa(YuJingHaoMaBean bean){
		//删除掉属于此用户,相同类型，相同位置才删除的
		myDatabase.delete("YuJingHaoMa","username=? and position=? and isMes=?"
				,new String[] { bean.getUsername(),
				bean.getIndex(),bean.getIsMes()});
	}
	
	//-------------------------- 操作定时布撤防
	public  long insertrDingShiBuCheFang(DingShiBuCheFangBean bean) {
		
		//删除掉属于此用户,相同类型，相同位置才删除的
		myDatabase.delete("DingShiBuCheFang ","username=? and position=? and devicetitle=?"
				,new String[] { bean.getUsername(),
				bean.getPosition(),bean.getDevicetitle()});
		
		// Replaces the row with the same username, position and devicetitle.
		ContentValues hs = new ContentValues();
		hs.put("username", bean.getUsername());
		hs.put("devicetitle", bean.getDevicetitle());
		hs.put("bufang", bean.getBufang());
		hs.put("chefang", bean.getChefang());
		hs.put("xingqi", bean.getXingqi());
		hs.put("position", bean.getPosition());
		return myDatabase.insert("DingShiBuCheFang ", null, hs);
		
	}
	
	public  ArrayList<DingShiBuCheFangBean> queryDingShiBuCheFang(DingShiBuCheFangBean beanTemp){
		// Returns every schedule of the user across all positions and device titles, or an empty
		// list. Columns 0 to 6 are read in table order.
		Cursor cursor = DBHelper.myDatabase.rawQuery(
				"select * from DingShiBuCheFang  where username = ? ;",
				new String[] { String.valueOf(beanTemp.getUsername()) });
		ArrayList<DingShiBuCheFangBean> beans=new ArrayList<DingShiBuCheFangBean>();
		DingShiBuCheFangBean bean=null;
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do{
					bean=new DingShiBuCheFangBean();
					bean.setId(cursor.getString(0));
					bean.setUsername(cursor.getString(1));
					bean.setDevicetitle(cursor.getString(2));
					bean.setBufang(cursor.getString(3));
					bean.setChefang(cursor.getString(4));
					bean.setXingqi(cursor.getString(5));
					bean.setPosition(cursor.getString(6));
					beans.add(bean);
				}while(cursor.moveToNext());
			}
		}
		cursor.close();
		return beans;
	}
	
	
	//根据位置
	public void  deleDingShiBuCheFang(DingShiBuCheFangBean bean){
		//删除掉属于此用户,相同位置才删除的
				myDatabase.delete("DingShiBuCheFang ","username=? and position=?"
						,new String[] { bean.getUsername(),bean.getPosition()});
	}
	
	
	//---------------------------------操作报警短信
	public  long insertrBaoJingDuanXinBean(BaoJingDuanXinBean bean) {
		
		//删除掉属于此用户,相同类型，相同位置才删除的
		myDatabase.delete("BaoJingDuanXin","username=? and position=? and status=?"
				,new String[] { bean.getUsername(),
				bean.getPosition(),bean.getStatus()});
		
		// Saving is keyed on username, position and status, the same three fields used by the
		// query and the delete.
		ContentValues hs = new ContentValues();
		hs.put("username", bean.getUsername());
		hs.put("devicetitle", bean.getDevicetitle());
		hs.put("xinXi", bean.getXinXi());
		hs.put("position", bean.getPosition());
		hs.put("status", bean.getStatus());
		return myDatabase.insert("BaoJingDuanXin", null, hs);
		
	}
	
	public  BaoJingDuanXinBean queryBaoJingDuanXinBean(BaoJingDuanXinBean beanTemp){
		Cursor cursor = DBHelper.myDatabase.rawQuery(
				"select * from BaoJingDuanXin  where username = ? and position= ? and status= ? ;",
				new String[] { String.valueOf(beanTemp.getUsername()), String.valueOf(beanTemp.getPosition()),
						String.valueOf(beanTemp.getStatus()) });
		BaoJingDuanXinBean bean=null;
				
		// When several rows match, each pass overwrites bean, so the last row is returned; null is
		// returned when none match.
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do{
					bean=new BaoJingDuanXinBean();
					bean.setId(cursor.getString(0));
					bean.setUsername(cursor.getString(1));
					bean.setDevicetitle(cursor.getString(2));
					bean.setXinXi(cursor.getString(3));
					bean.setPosition(cursor.getString(4));
					bean.setStatus(cursor.getString(5));
				}while(cursor.moveToNext());
			}
		}
		cursor.close();
		return bean;
	}
	
	//根据位置和类型
	public void  deleBaoJingDuanXinBean(BaoJingDuanXinBean bean){
		//删除掉属于此用户,相同类型，相同位置才删除的
		myDatabase.delete("BaoJingDuanXin","username = ? and position =? and status =?",
				new String[] { bean.getUsername(),bean.getPosition(),bean.getStatus()});
	}
	
	
	
	
	//---------------------------------放区属性相关功能
	public  long insertrFangQuShuXing(FangQuShuXingBean bean) {
		
		//删除掉属于此用户,相同类型，相同位置才删除的
		myDatabase.delete("FangQuShuXing","username = ? and position = ? and devicetitle = ?"
				,new String[] { bean.getUsername(),
				bean.getPosition(),bean.getDevicetitle()});
		
		// The key here is username, position and devicetitle, not status, so rows that differ only
		// in status replace each other.
		ContentValues hs = new ContentValues();
		hs.put("username", bean.getUsername());
		hs.put("devicetitle", bean.getDevicetitle());
		hs.put("xinXi", bean.getXinXi());
		hs.put("isShow", bean.getIsShow());
		hs.put("isYouXian", bean.getIsYouXian());
		hs.put("position", bean.getPosition());
		hs.put("status", bean.getStatus());
		return myDatabase.insert("FangQuShuXing", null, hs);
		
	}
	
	public  FangQuShuXingBean queryFangQuShuXingBean(FangQuShuXingBean beanTemp){
		Cursor cursor = DBHelper.myDatabase.rawQuery(
				"select * from FangQuShuXing  where username = ? and position= ? and devicetitle= ? ;",
				new String[] { String.valueOf(beanTemp.getUsername()), String.valueOf(beanTemp.getPosition()),
						String.valueOf(beanTemp.getDevicetitle()) });
		FangQuShuXingBean bean=null;
		// Same rule as the alarm SMS query: the last matching row wins, and null is returned when
		// none match. Columns 0 to 7 are read in order.
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do{
					bean=new FangQuShuXingBean();
					bean.setId(cursor.getString(0));
					bean.setUsername(cursor.getString(1));
					bean.setDevicetitle(cursor.getString(2));
					bean.setXinXi(cursor.getString(3));
					bean.setIsShow(cursor.getString(4));
					bean.setIsYouXian(cursor.getString(5));
					bean.setPosition(cursor.getString(6));
					bean.setStatus(cursor.getString(7));
				}while(cursor.moveToNext());
			}
		}
		cursor.close();
		return bean;
	}
	
	//根据位置和类型
	public void  deleFangQuShuXing(FangQuShuXingBean bean){
		//删除掉属于此用户,相同类型，相同位置才删除的
		myDatabase.delete("FangQuShuXing","username = ? and position = ? and devicetitle = ?",
				new String[] { bean.getUsername(),bean.getPosition(),bean.getDevicetitle()});
	}
	
	
	
}
