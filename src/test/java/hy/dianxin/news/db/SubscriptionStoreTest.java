package hy.dianxin.news.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;

import hy.dianxin.news.domain.Subscibe;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.parser.SubParse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel table: the server's Category/index reply read by SubParse, kept and changed through DbOperation and the provider. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionStoreTest {

	@Test
	public void serverChannelsAreStoredMovedAndDeletedThroughTheProvider() throws Exception {
		String reply = PostNetRequest.requestByHttpPost(
				"http://open.newsportal.example/Mobile2/index.php/Category/index?imei=store-test", new ArrayList<NameValuePair>());
		List<Subscibe> channels = SubParse.getSubLists(reply);
		assertTrue(channels.size() > 3);
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		for (Subscibe s : channels) {
			DbOperation.insertSub(cr, s.getcName(), s.getIcon(), s.getIsexist(), s.getCid(), "1");
		}
		Subscibe first = channels.get(0);
		assertEquals(channels.size(), DbOperation.getMySubAll(cr, "1").size());
		assertEquals(first.getCid(), DbOperation.getMySubAll(cr, "1").get(0).getCid());

		ContentValues moved = new ContentValues();
		moved.put("isexist", "2");
		DbOperation.updateValuesToTable(cr, moved, "cname = ? ", new String[] { first.getcName() });
		assertEquals(channels.size() - 1, DbOperation.getMySubAll(cr, "1").size());
		assertEquals(first.getcName(), DbOperation.getMySubAll(cr, "2").get(0).getcName());

		DbOperation.deleteSub(cr, first.getcName());
		assertEquals(0, DbOperation.getMySubAll(cr, "2").size());
		assertEquals(channels.size() - 1, DbOperation.getMySubAlls(cr, "1").size());
	}
}
