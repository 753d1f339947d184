/*
 * Maps a JSON reply into a RoomTypeInfo. It reads state and errorMsg, then builds one RoomType
 * (id, name) for each element of the roomtype array, in array order. getP runs parse and returns
 * the result.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.RoomType;
import two.sy.lovehome.entity.RoomTypeInfo;

public class GetRoomTypeInfoParse extends BaseParse{
	private RoomTypeInfo info;
	private RoomType item;

	public GetRoomTypeInfoParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception{
		info=new RoomTypeInfo();
		info.setState(json.getString("state"));
		info.setErrorMsg(json.getString("errorMsg"));
		JSONArray jsonArray=json.getJSONArray("roomtype");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonItem=jsonArray.getJSONObject(i);
			item=new RoomType();
			item.setId(jsonItem.getString("id"));
			item.setName(jsonItem.getString("name"));
			info.getList().add(item);
		}
	}

	/**
	 * Each call rebuilds info from scratch. If a key is missing, org.json's JSONException
	 * propagates out of getP.
	 */
	public RoomTypeInfo getP() throws Exception{
		parse();
		return info;
	}

}
