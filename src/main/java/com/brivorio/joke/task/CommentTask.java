/*
 * Sends a comment on one tweet through the API object on the task thread and parses the JSON reply
 * into WBData. Only a reply with errcode 0 and msg "ok" reaches onData. Any other reply, a reply
 * that does not parse, or a thrown exception ends in onMessage.
 */
package com.brivorio.joke.task;

import com.brivorio.joke.image.JsonParser;
import com.brivorio.joke.model.WBData;
import com.tencent.weibo.a.d;
import com.tencent.weibo.f.a;

/**
 * 微博评论数据加载类
 */
public final class CommentTask extends LoadTask{

    private JsonParser jsonParser;
	private d weiboApi;
    private com.tencent.weibo.f.a auth;
	private String content;
	private String clientIp;
	private String tweetId;
    private WBData data;
	
	public CommentTask(a auth,String content,String clientIp,String tweetId){
		this.auth = auth;
		this.content = content;
		this.clientIp = clientIp;
		this.tweetId = tweetId;
		weiboApi = new d("2.a");
		jsonParser = JsonParser.getInstance();
	}
	
	@Override
	public final void load() {
		try{
			String result = weiboApi.a(auth, "json", content, clientIp, "", "", tweetId);
			data = jsonParser.fromJson(result,WBData.class);
			if(data != null){
				// A null msg throws here, and the catch reports it as a failed request.
				if(data.getErrcode() == 0 && data.getMsg().equals("ok")){
					callback.onData(data);
				}else{
					callback.onMessage("评论失败");
				}
			}else{
				callback.onMessage("请求失败");
			}
		}catch(Exception e){
			callback.onMessage("请求失败");
			e.printStackTrace();
		}
	}	
	
}
