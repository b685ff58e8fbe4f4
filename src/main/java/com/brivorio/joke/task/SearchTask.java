/*
 * Runs a keyword search on the task thread and parses the JSON reply into WBData. Tweets whose
 * text contains any word in a fixed filter list are dropped, and the rest go to onData. A missing
 * or empty result list, or any exception, is reported through onMessage.
 */
package com.brivorio.joke.task;

import com.brivorio.joke.image.JsonParser;
import com.brivorio.joke.model.WBData;
import com.brivorio.joke.model.WBListItem;
import com.tencent.weibo.a.c;
import com.tencent.weibo.f.a;

/**
 * 搜索数据加载类
 */
public final class SearchTask extends LoadTask {

    private c weiboApi;
    private JsonParser jsonParser;
    private a auth;
    private int pageFlag = 0;//分页标志
    private String timestamp = "0";//起始时间
    private int pageSize = 10;//每页的条数
    private String searchTerm;//搜索关键字
    private String lastId;
	private WBData data;

    public SearchTask(a auth, int pageFlag, String timestamp, String searchTerm, String lastId){
		this.auth = auth;
		this.pageFlag = pageFlag;
		this.timestamp = timestamp;
		this.searchTerm = searchTerm;
		this.lastId = lastId;
		weiboApi = new c("2.a");
		jsonParser = JsonParser.getInstance();
	}

    /**
     * Returns true as soon as one keyword is a substring of text; a null text throws.
     */
    private static boolean containsFilterKeyword(String text){
        boolean result = false;
        String[] filterKeyWordArray = new String[]{
                "关注",
                "收听",
                "冷兔",
                "推荐",
                "微信号",
                "新服",
                "糗百",
                "微信ID",
                "微信id"
        };
        for(String keyword : filterKeyWordArray){
            if(text.contains(keyword)){
                result = true;
                break;
            }
        }
        return result;
    }
	
	@Override
	public final void load() {

        try {
            String result = weiboApi.a(auth, "json", pageFlag + "", timestamp, pageSize + "", searchTerm,lastId,"","1","5");
            data = jsonParser.fromJson(result,WBData.class);
            if(data != null && data.getData() != null && data.getData().getInfo() != null){
                // The emptiness check runs before filtering, so a page whose tweets are all
                // filtered out still reaches onData as an empty list.
                if(data.getData().getInfo().size() == 0){
                    callback.onMessage("请求数据失败");
                }else {
                    //遍历微博列表，对一些不符合条件的微博进行过滤
                    for(int i=0;i<data.getData().getInfo().size();i++){
                        WBListItem item = data.getData().getInfo().get(i);
                        if (containsFilterKeyword(item.getText())){
                            data.getData().getInfo().remove(i);
                            // Stepping back after a removal keeps the next tweet from being
                            // skipped. Removing index 0 of [A, B] shifts B to index 0, and i comes
                            // back to 0 on the next pass.
                            i--;
                        }
                    }

                    callback.onData(data);
                }
            }else{
                callback.onMessage("请求数据失败");
            }

        }catch (Exception e){
            callback.onMessage("请求数据失败");
            e.printStackTrace();
        }
	}
}
