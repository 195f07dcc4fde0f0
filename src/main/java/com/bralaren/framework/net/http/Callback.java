/*
 * Base class for HTTP request callbacks. Subclasses must implement onFinish and onError, while the
 * other hooks do nothing unless overridden. It also carries a PageType value and turns the
 * response text into the parsed type.
 */
package com.bralaren.framework.net.http;

import com.bralaren.framework.data.model.PageType;
import com.bralaren.framework.net.ICallback;

import java.net.HttpURLConnection;

/**
 * 请求回调接口
 * @param <TPARSED>
 */
public abstract class Callback<TPARSED> implements ICallback<Entity<TPARSED>>, Cloneable {
		
	/**
	 * Starts as FirstPage, so a callback with no setPageType call reports the first page.
	 */
	private PageType mPageType = PageType.FirstPage;
	public void setPageType(PageType value) {
		this.mPageType = value;
	}
	public PageType getPageType() {
		return this.mPageType;
	}
		
	@Override
	public void onBeginRequest(Entity<TPARSED> entity){
		
	}
	
	@Override
	public void onCancel(Entity<TPARSED> entity) {
		
	}
	
	@Override
	public abstract void onFinish(Entity<TPARSED> entity);
	
	@Override
	public abstract void onError(Entity<TPARSED> entity);
	
	@Override
	public void onInvalid(Entity<TPARSED> entity) {

	}
	
	@Override
	public void onBeginConnection(HttpURLConnection connection){
		
	}
	
	@Override
	public void onBeginResponse(HttpURLConnection connection){
		
	}

	@Override
	public void onEndResponse(Entity<TPARSED> entity){
		
	}
	
	/**
	 * 下载进度
	 * @param entity
	 */
	public void onDownloadProgress(Entity<TPARSED> entity){}
	/**
	 * 上传进度
	 * @param entity
	 */
	public void onUploadProgress(Entity<TPARSED> entity){}
	
	/**
	 * 数据处理，有解析器时用解析器解析，否则直接返回字符串
	 * 
	 * @param entity
	 * @param entityString
	 * @return
	 */
	public TPARSED onProcessData(Entity<TPARSED> entity, String entityString) {		
		// Uses the entity's parser when one is set. Otherwise the raw text is returned through an
		// unchecked cast, so a TPARSED other than String fails only where the result is used.
		return entity.getParser() != null ?
				entity.getParser().parseData(entityString) : 
					(TPARSED)entityString;
	}
	
	@Override
	public Callback<TPARSED> clone() {
		Callback<TPARSED> cb = null;
		try {
			// Object.clone is shallow, so the copy shares mPageType and any subclass fields with
			// the original.
			cb = (Callback<TPARSED>)super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}		
		return cb ;
	}

}
