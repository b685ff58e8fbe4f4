/*
 * Fetches one page of ten tweets for tweetId through the API object on the task thread, paged by
 * pageFlag, timestamp and lastId. Any reply that parses into WBData goes to onData, with no check
 * of its error code or list. A null parse or an exception goes to onMessage.
 */
package com.brivorio.joke.task;

import com.brivorio.joke.image.JsonParser;
import com.brivorio.joke.model.WBData;
import com.tencent.weibo.a.d;
import com.tencent.weibo.f.a;

/**
 * 主页微博时间线加载类
 */
public final class TimelineTask extends LoadTask {

    private com.tencent.weibo.a.d weiboApi;
    private JsonParser jsonParser;
    private com.tencent.weibo.f.a auth;
    private int pageFlag = 0;//翻页标记
    private String timestamp = "0";//时间戳
    private String lastId = "0";//上一页最后一条评论的id
    private int pageSize = 10;//每页中的微博数目
	private String tweetId;
    private WBData data;

    public TimelineTask(a auth,String tweetId, int pageFlag,String timestamp,String lastId){
		this.auth = auth;
		this.tweetId = tweetId;
		this.pageFlag = pageFlag;
		this.timestamp = timestamp;
		this.lastId = lastId;
		weiboApi = new d("2.a");
		jsonParser = JsonParser.getInstance();
	}
	
	@Override
	public final void load() {
		try {
			String result = weiboApi.a(auth, "json","1",tweetId,pageFlag + "",timestamp,pageSize + "",lastId);
			data = jsonParser.fromJson(result,WBData.class);
			if(data != null){
				callback.onData(data);
			}else{
				callback.onMessage("请求失败");
			}
		} catch (Exception e) {
			callback.onMessage("请求失败");
			e.printStackTrace();
		}
		
	}
}
