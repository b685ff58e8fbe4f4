/*
 * Loads one page of tweets for the topic named by keyword on the task thread. The query string
 * carries the auth values, the client IP, the paging values from the constructor, and a fixed
 * flag, topic id, type and content type. It is sent with the request object, and the reply is
 * parsed into WBData. A missing or empty tweet list, or any exception, is reported through
 * onMessage.
 */
package com.brivorio.joke.task;

import com.brivorio.joke.image.AppUtils;
import com.brivorio.joke.image.JsonParser;
import com.brivorio.joke.model.WBData;
import com.tencent.weibo.f.a;
import com.tencent.weibo.g.b;
import com.tencent.weibo.g.e;

/**
 * 微博话题时间线加载类
 */
public final class TweetTimelineTask extends LoadTask {

    private JsonParser jsonParser;
    private a auth;
    private int pageSize = 10;//每页的条数
    private String tweetId;
    private String time;
    private int pageFlag;
    private int flag = 0;
    private String keyword;//话题名称
    private int topicId = 0;//话题ID
    private int type = 1;
    private int contentType = 7;//内容类型
    private WBData data;

    public TweetTimelineTask(a auth, String tweetId,String time, int pageFlag,String keyword){
		this.auth = auth;
		this.tweetId = tweetId;
		this.time = time;
		this.pageFlag = pageFlag;
		this.keyword = keyword;
		jsonParser = JsonParser.getInstance();
	}
	
	@Override
	public final void load() {
		
		StringBuilder buffer = new StringBuilder();
		buffer.append("oauth_consumer_key=");
		buffer.append("YOUR_CONSUMER_KEY");
		buffer.append("&access_token=");
		buffer.append(auth.f());
		buffer.append("&openid=");
		buffer.append(auth.a());
		buffer.append("&clientip=");
		buffer.append(AppUtils.getClientIp());
		buffer.append("&oauth_version=");
		buffer.append("2.a");
		buffer.append("&scope="+"all");
        buffer.append("&format="+"json");
		buffer.append("&reqnum="+pageSize);
		buffer.append("&tweetid="+tweetId);
		buffer.append("&time="+time);
		// pageFlag and time come straight from the constructor, so the caller alone chooses which
		// page is fetched.
		buffer.append("&pageflag="+pageFlag);
		buffer.append("&flag="+flag);
		// Only the keyword goes through e.b; the other values are appended as they are, so a null
		// tweetId or time is sent as the text "null".
		buffer.append("&httext="+e.b(keyword));
		buffer.append("&htid="+topicId);
		buffer.append("&type="+type);
		buffer.append("&contenttype="+contentType);

		String query = buffer.toString();
		String result = "";
		
		b request = new b();
		try {
            String url = "https://open.t.qq.com/api/statuses/ht_timeline_ext";

			result = request.a(url, query);
			this.data = jsonParser.fromJson(result,WBData.class);
			if(this.data == null || this.data.getData() == null || this.data.getData().getInfo() == null || this.data.getData().getInfo().size() == 0){
				callback.onMessage("请求数据失败");
			}else{
				callback.onData(this.data);
			}

		} catch (Exception e) {
			callback.onMessage("请求数据失败");
			e.printStackTrace();
		}
	}
}
