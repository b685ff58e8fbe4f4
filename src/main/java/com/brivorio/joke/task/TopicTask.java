/*
 * Requests one page of topics on the task thread. It builds a form-style query string from the
 * auth object, the client IP and the paging values, sends it with the request object, and parses
 * the reply into WBTopicData. A missing or empty topic list, or any exception, is reported through
 * onMessage.
 */
package com.brivorio.joke.task;

import com.brivorio.joke.image.AppUtils;
import com.brivorio.joke.image.JsonParser;
import com.brivorio.joke.model.WBTopicData;
import com.tencent.weibo.f.a;
import com.tencent.weibo.g.b;

/**
 * 话题数据加载类
 */
public final class TopicTask extends LoadTask{

    private JsonParser jsonParser;
	private int offset = 0;
	private int pageSize = 20;
    private a auth;
    private WBTopicData data;

	public TopicTask(a auth, int offset) {
		this.auth = auth;
		this.offset = offset;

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
		// The caller's offset is sent as pos, with a fixed page size of 20 sent as reqnum.
		buffer.append("&pos="+offset);
		buffer.append("&type=7");
		
		String query = buffer.toString();
		String result = "";
		
		b request = new b();
		try {
            String url = "https://open.t.qq.com/api/trends/ht";
			result = request.a(url, query);
			this.data = jsonParser.fromJson(result,WBTopicData.class);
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
