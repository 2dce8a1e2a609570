/*
 * Model base class with no state; its BaseModel(JSONObject) method has an empty body.
 */
package com.selritia.suanqiezi.model;

import com.alibaba.fastjson.JSONObject;

public class BaseModel {
	
    public void BaseModel(JSONObject jo){
    	
    }
	
}
