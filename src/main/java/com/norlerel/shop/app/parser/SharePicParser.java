/*
 * Parses a share-image response, returning its pic string only when the status field is 0.
 */
package com.norlerel.shop.app.parser;

import org.json.JSONObject;

public class SharePicParser extends BaseJsonParser<String> {

    @Override
    public String parseData(String json) {
        String entity = null;
        try {
            final JSONObject jo = new JSONObject(json);
            int status = getInt(jo, "status");
            if (status == 0) {
                //分享图片地址
                entity = getString(jo, "pic");
            }
        } catch (Exception e) {
            // Malformed JSON or any other exception is printed, and the method then returns null.
            e.printStackTrace();
        }
        return entity;
    }

}
