/*
 * Runs each request class as its own AsyncTask against the backend. A Host subclass of
 * AboutActivity acts as the listener and keeps the parsed result. run clears the kept value,
 * executes the task with string parameters, waits until the task is FINISHED and casts the result
 * to whatever the caller expects. Uploads use small temporary files whose text is fetched back
 * over HTTP, showing that images come back intact and in order.
 */
package com.selritia.yaokongqi;

import android.os.AsyncTask;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.ConstantValue;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.api.MessagesRequest;
import com.selritia.suanqiezi.api.NewMessagesRequest;
import com.selritia.suanqiezi.api.home.CodeRequest;
import com.selritia.suanqiezi.api.home.ProductRequest;
import com.selritia.suanqiezi.api.home.SelfRequest;
import com.selritia.suanqiezi.api.login.LoginRequest;
import com.selritia.suanqiezi.api.login.ResetPwdRequest;
import com.selritia.suanqiezi.api.login.UserInfoRequest1;
import com.selritia.suanqiezi.api.profile.*;
import com.selritia.suanqiezi.activity.setting.AboutActivity;
import com.selritia.suanqiezi.model.*;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 没有界面调用的请求类（issue 6），经应用的界面（AboutActivity，记下收到的结果）对后台替身运行。 */
public class RequestsTest extends AppTest {
	/**
	 * Overrides onHttpRequestFinished only to keep the last result in got.
	 */
	public static class Host extends AboutActivity {
		Object got;

		@Override
		public void onHttpRequestFinished(Object o) {
			got = o;
		}
	}

	private Host host;

	@Before
	public void openHost() {
		host = Robolectric.buildActivity(Host.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	private <T> T run(HttpTask<String> task, String... p) throws Exception {
		host.got = null;
		task.execute(p);
		// got is read only after the task reports FINISHED.
		waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		return (T) host.got;
	}

	private String file(String text) throws Exception {
		// The file is created in the app cache dir and holds the given text, so a fetched image
		// can be matched to the file it came from.
		File f = File.createTempFile("img", ".jpg", context().getCacheDir());
		Files.write(f.toPath(), text.getBytes());
		return f.getPath();
	}

	private static String fetch(String url) {
		// Request classes return absolute URLs, while HttpClientUtil takes paths after BaseURL, so
		// that prefix is cut off; the URL must start with BaseURL.
		return new HttpClientUtil().sendGet(url.substring(ConstantValue.BaseURL.length()));
	}

	@Test
	public void travelNotes() throws Exception {
		String a = signIn("13900000011", "pw").getTokenid();
		// Parameters are token, content, then image paths: user A posts two images, user B a note
		// with none.
		assertEquals("success", this.<ResultModel>run(new WriteTravelRequest(host), a, "长城游记", file("p1"), file("p2")).getResult());
		String b = signIn("13900000012", "pw").getTokenid();
		run(new WriteTravelRequest(host), b, "乙的游记");
		List<TravelModel> all = run(new GetAllTravelListRequest(host), a, "0", "10");
		// The shared list is newest first, so B's later note comes before A's.
		assertEquals(List.of("乙的游记", "长城游记"), all.stream().map(TravelModel::getContent).toList());
		TravelModel t = all.get(1);
		assertEquals("2", t.getImageUrlResultCount());
		// Image order is kept: the second URL serves p2.
		assertEquals("p2", fetch(t.getImageUrlResult().get(1).getImageUrl()));
		// B praises and comments on A's note. A's own list then shows both counts as strings, plus
		// the comment with its id, text and B's number.
		run(new PraiseTravelRequest(host), t.getTravelNoteId(), b);
		CommentTravelModel c = run(new CommentTravelRequest(host), t.getTravelNoteId(), b, "真美");
		List<TravelModel> mine = run(new GetMyTravelListRequest(host), a, "0", "10");
		assertEquals(1, mine.size());
		t = mine.get(0);
		assertEquals(List.of("1", "1"), List.of(t.getPraiseCount(), t.getCommentResultCount()));
		Comment cm = t.getCommentResult().get(0);
		assertEquals(List.of(c.getCommentId(), "真美", "13900000012"), List.of(cm.getCommentId(), cm.getContent(), cm.getPhoneNo()));
	}

	@Test
	public void statements() throws Exception {
		String a = signIn("13900000021", "pw").getTokenid();
		// Parameters are team, token, date, item, persons, money, location, remark, then image
		// paths; the list returns the same fields in that order.
		ResultModel r = run(new StatementRequest(host), "T1001", a, "2024-05-01", "午餐", "3", "90", "前门", "AA制", file("s1"), file("s2"));
		assertEquals("success", r.getResult());
		List<StatementModel> l = run(new StatementListRequest(host), a, "T1001");
		assertEquals(1, l.size());
		StatementModel s = l.get(0);
		assertEquals(List.of("2024-05-01", "午餐", "3", "90", "前门", "AA制"),
				List.of(s.getTime(), s.getItem(), s.getPerson(), s.getMoney(), s.getLocation(), s.getRemark()));
		assertEquals(2, s.getImages().size());
		// Each statement image has a small URL, and the second one serves s2.
		assertEquals("s2", fetch(s.getImages().get(1).getMinImageUrl()));
	}

	@Test
	public void teamsOfUser() throws Exception {
		String a = signIn("13900000031", "pw").getTokenid();
		// BindRequest returns the bound team number as a String on success but a ResultModel on
		// failure, so T differs between these calls.
		assertEquals("T1001", run(new BindRequest(host), a, "100001"));
		ResultModel err = run(new BindRequest(host), a, "999999");
		assertEquals(List.of("fail", "订单不存在"), List.of(err.getResult(), err.getError()));
		// An unknown code and an invalid token fail with different error texts.
		err = run(new BindRequest(host), "bad", "100001");
		assertEquals(List.of("fail", "tokenid信息错误，请重新登录"), List.of(err.getResult(), err.getError()));
		// CodeRequest resolves code 200001 to team T1002 with its title and date.
		BindTeam bt = run(new CodeRequest(host), a, "200001");
		assertEquals(List.of("T1002", "云南七日游", "2024-06-10"), List.of(bt.getTeamNo(), bt.getTeamTitle(), bt.getPdate()));
		run(new ProductCollctRequest(host), a, "T1002");
		// Both teams appear in the user's list. Only the collected T1002 has status true, and it
		// is the only entry in the collect list until it is cancelled.
		List<ProductModel> mine = run(new SelflistRequest(host), a, "0", "10");
		assertEquals(List.of("T1001 false", "T1002 true"), mine.stream().map(p -> p.getTeamNo() + " " + p.getStatus()).toList());
		List<ProductModel> col = run(new CollectRequest(host), a, "0", "10");
		assertEquals(List.of("T1002"), col.stream().map(ProductModel::getTeamNo).toList());
		run(new CancelRequest(host), a, "T1002");
		assertTrue(this.<List<?>>run(new CollectRequest(host), a, "0", "10").isEmpty());
	}

	@Test
	public void positions() throws Exception {
		String a = signIn("13900000041", "pw").getTokenid();
		run(new BindRequest(host), a, "100001");
		String b = signIn("13900000042", "pw").getTokenid();
		// Codes 100001 and 100002 both bind to T1001, putting A and B in one team.
		run(new BindRequest(host), b, "100002");
		assertEquals("success", this.<ResultModel>run(new PositionRequest(host, false), a, "39.90", "116.40", "T1001").getResult());
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 加载对话框已关闭
		run(new PositionRequest(host, true), b, "39.91", "116.41", "T1001");
		// A's friends in T1001 leave out A and list only B, with the latitude and longitude B
		// sent.
		List<FriendModel> f = run(new FriendsRequest(host), a, "T1001");
		assertEquals(1, f.size());
		assertEquals(List.of("13900000042", "39.91", "116.41"), List.of(f.get(0).getPhoneNo(), f.get(0).getBdlat(), f.get(0).getBdlng()));
	}

	@Test
	public void messages() throws Exception {
		String a = signIn("13900000051", "pw").getTokenid();
		// Page 0 holds two system messages, newest first. Asking for messages newer than the
		// second one's time returns only the first.
		List<MessageModel> l = run(new MessagesRequest(host), a, "0");
		assertEquals(List.of("欢迎注册", "五一出行须知"), l.stream().map(MessageModel::getTitle).toList());
		List<MessageModel> n = run(new NewMessagesRequest(host), a, l.get(1).getTime());
		assertEquals(List.of("欢迎注册"), n.stream().map(MessageModel::getTitle).toList());
		run(new BindRequest(host), a, "100001");
		String b = signIn("13900000052", "pw").getTokenid();
		run(new BindRequest(host), b, "100002");
		// The team message list is newest first, so B's message, created later, leads.
		List<MessageModel> team = run(new ProductRequest(host), a, "T1001", "0", "10");
		assertEquals(List.of("13900000052", "13900000051"), team.stream().map(MessageModel::getSenderPhoneNo).toList());
		// A replies to B's message. The message is then marked isreply 1, and B's own list shows
		// the reply with A's number as sender.
		ResultModel r = run(new ReplySysMessageRequest(host, null), a, team.get(0).getMessageId(), "欢迎加入");
		assertEquals("success", r.getResult());
		team = run(new ProductRequest(host), a, "T1001", "0", "10");
		assertEquals(1, team.get(0).getIsreply());
		List<MessageModel> self = run(new SelfRequest(host), b, "0", "10");
		assertEquals(List.of("欢迎加入 13900000051"), self.stream().map(m -> m.getContent() + " " + m.getSenderPhoneNo()).toList());
	}

	@Test
	public void accounts() throws Exception {
		String m = "13900000061";
		String a = signIn(m, "old").getTokenid();
		// After the reset only the new password logs in; the old one returns fail.
		assertEquals("success", this.<ResultModel>run(new ResetPwdRequest(host), m, "new").getResult());
		assertEquals("success", this.<UserModel>run(new LoginRequest(host), m, "new").getResult());
		assertEquals("fail", this.<UserModel>run(new LoginRequest(host), m, "old").getResult());
		// Edit sets the nickname 小明 and an avatar file. UserInfoRequest1 then fills
		// DemoApplication's static maps both ways between number and nickname, and the avatar URL
		// serves the uploaded bytes.
		run(new EditRequest(host), a, "小明", m, "1", "", "", file("av"));
		run(new UserInfoRequest1(host), a, m);
		assertEquals("小明", DemoApplication.nameToNickMap.get(m));
		assertEquals(m, DemoApplication.nickToNameMap.get("小明"));
		assertEquals("av", fetch(DemoApplication.nameToImageMap.get(m)));
		assertEquals(DemoApplication.nameToImageMap.get(m), DemoApplication.nickToImageMap.get("小明"));
	}
}
