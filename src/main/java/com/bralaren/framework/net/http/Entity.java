/*
 * Holds one HTTP request's settings, progress counters and results, and turns postData into the
 * body chunks to send. Callers set the HTTP type, post type and postData. getContentLength then
 * calls transferPostBytes, which uses postType to pick writeMultiple, writeBytes or writeString
 * and fills postBytes, in order, with byte arrays and Uri objects. The body length is summed from
 * those chunks and cached in postLength. A Uri chunk stands for a file, and its length comes from
 * FileUtils.
 */
package com.bralaren.framework.net.http;

import android.net.Uri;

import com.bralaren.framework.BaseApplication;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.utils.FileUtils;
import com.bralaren.framework.utils.HttpUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*******************************************************************************
 * 网络实体
 * 
 * 
 ******************************************************************************/
public class Entity<TPARSED> extends com.bralaren.framework.net.Entity {

    private static final long serialVersionUID = 528889795769392217L;

    private long curentDownloadSize;
    private long totalDownloadSize;
    private long curentUploadSize;
    private long totalUploadSize;

    private TPARSED parsedData;
    /**
     * While this is null, Callback.onProcessData returns the response text itself instead of
     * parsing it.
     */
    protected IParser<TPARSED> parser;

    private GetType getType;
    private PostType postType;
    private HashMap<String, Object> postData;
    /**
     * Ordered body chunks, each a byte[] or a Uri. It stays null until transferPostBytes runs for
     * a Post request.
     */
    private ArrayList<Object> postBytes;

    private byte[] responseData;
    /**
     * Cached body length in bytes. Zero means not yet computed, so getContentLength rebuilds the
     * chunks again on each call while the body is empty.
     */
    private int postLength;


    protected HttpType httptype = HttpType.Get;
    /**
     * Every multipart part begins with "--" plus this value. Changing it after the chunks are
     * built leaves them and the cached length on the old value.
     */
    private String boundary = "-------------------37531613912423";

    public void setHttpType(HttpType value) {
        this.httptype = value;
    }

    public HttpType getHttpType() {
        return this.httptype;
    }

    public void setParser(IParser<TPARSED> value) {
        this.parser = value;
    }

    public IParser<TPARSED> getParser() {
        return this.parser;
    }

    void setMessage(String value) {
        this.message = value;
    }

    public GetType getGetType() {
        return getType;
    }

    public void setGetType(GetType value) {
        this.getType = value;
    }

    public PostType getPostType() {
        return postType;
    }

    public void setPostType(PostType value) {
        this.postType = value;
    }


    public String getBoundary() {
        return boundary;
    }

    public void setBoundary(String value) {
        this.boundary = value;
    }

    public HashMap<String, Object> getPostData() {
        return postData;
    }

    public void setPostData(HashMap<String, Object> value) {
        this.postData = value;
    }


    public long getTotalDownloadSize() {
        return totalDownloadSize;
    }

    public long getCurrentDownloadSize() {
        return curentDownloadSize;
    }

    /**
     * Package-private, so only classes in this package can update the progress counters.
     */
    void setDownloadProgress(long curSize, long totalSize) {
        this.curentDownloadSize = curSize;
        this.totalDownloadSize = totalSize;
    }


    public long getTotalUploadSize() {
        return totalUploadSize;
    }

    public long getCurrentUploadSize() {
        return curentUploadSize;
    }

    void setUploadProgress(long curSize, long totalSize) {
        this.curentUploadSize = curSize;
        this.totalUploadSize = totalSize;
    }

    public TPARSED getParsedData() {
        return parsedData;
    }

    /**
     * for custom parsed data
     * @param parsedData
     */
    public void setParsedData(TPARSED parsedData) {
        this.parsedData = parsedData;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }

    ArrayList<Object> getPostBytes() {
        return postBytes;
    }

    /**
     * 获取post发送数据长度
     *
     * @return
     */
    public int getContentLength() {
        // For a multipart body with one string field and one Uri, the chunks are the string part,
        // the Uri header, the Uri, the CRLF trailer and the end delimiter. The file length is
        // added to the lengths of the four arrays.
        if (postLength == 0) {
            // Replaces postBytes with a fresh list, so chunks from any earlier build are dropped.
            transferPostBytes();
            if (postBytes != null) {
                for (int i = 0; i < postBytes.size(); i++) {

                    Object obj = postBytes.get(i);
                    // Null entries and entries of other types add nothing to the length.
                    if (obj != null) {
                        if (obj instanceof byte[]) {
                            byte[] byteArr = (byte[]) obj;
                            if (byteArr != null) {
                                postLength += byteArr.length;
                            }
                        } else if (obj instanceof Uri) {
                            Uri uri = (Uri) obj;
                            if (uri != null) {
                                postLength += FileUtils.getFileLength(BaseApplication.get(), uri);
                            }
                        }
                    }
                }
            }
        }
        return postLength;
    }

    /**
     * 转换发送实体数据
     */
    protected void transferPostBytes() {
        try {
            // For any type other than Post, postBytes is left as it was, so the length stays zero
            // if no chunks were built before.
            if (this.httptype == HttpType.Post) {
                postBytes = new ArrayList<Object>();

                // A null postType fails both checks and falls through to writeString, the
                // form-encoded text body.
                if (getPostType() == PostType.MULTIPART) {    //raw files
                    writeMultiple();
                } else if (getPostType() == PostType.BYTES) {
                    writeBytes();
                } else {
                    writeString();
                }
            }
        } catch (IOException e) {
            // The exception is swallowed, and postBytes keeps whatever chunks were added before
            // the failure.
            e.printStackTrace();
        }
    }


    /*******************************************************************************
     * 字节
     */
    protected void writeBytes() throws IOException {
        // Keys are ignored. Only non-empty byte arrays and Uris are added, in HashMap iteration
        // order, and values of other types are dropped.
        if (postData != null && postData.size() > 0) {
            // 遍历上传参数
            Iterator<Map.Entry<String, Object>> iter = postData.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> element = iter.next();
                if (element.getValue() != null) {
                    Object obj = element.getValue();
                    if (obj instanceof byte[]) {
                        byte[] dataPic = (byte[]) obj;
                        if (dataPic != null && dataPic.length > 0) {
                            postBytes.add(obj);
                        }
                    } else if (obj instanceof Uri) {
                        postBytes.add(obj);
                    }
                }
            }
        }
    }

    /*******************************************************************************
     * 文本
     */
    protected void writeString() throws IOException {
        if (postData != null && postData.size() > 0) {
            StringBuffer context = new StringBuffer();
            // 遍历上传参数
            Iterator<Map.Entry<String, Object>> iter = postData.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> element = iter.next();
                // Builds "key=value&..." with only the value encoded. For example, {a:1, b:"x y"}
                // gives "a=1&b=x+y", in HashMap order. Null values are skipped, as in the other types.
                if (element.getValue() == null) {
                    continue;
                }
                context.append(element.getKey())
                        .append("=")
                        .append(URLEncoder.encode(
                                element.getValue().toString(), "utf-8"))
                        .append("&");
            }

            // Cuts the trailing '&'. If every value was null the buffer is empty and no chunk is
            // added.
            if (context.toString().length() > 0) {
                String send = context.toString();
                send = send.substring(0, send.length() - 1);

                // URLEncoder output is ASCII, so copying one byte per char keeps the encoded
                // values exact. Each char keeps only its low 8 bits.
                byte[] bytes = new byte[send.length()];
                for (int i = 0; i < send.length(); i++) {
                    bytes[i] = (byte) send.charAt(i);
                }
                postBytes.add(bytes);
            }
        }
    }

    /*******************************************************************************
     * Multiple
     */
    protected void writeMultiple() throws IOException {
        // Each non-null entry becomes a complete part. A byte[] becomes one array, a Uri becomes
        // three chunks, and anything else becomes a text field from its toString.
        if (postData != null && postData.size() > 0) {
            // 遍历上传参数
            Iterator<Map.Entry<String, Object>> iter = postData.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> element = iter.next();

                // 获取上传数据
                if (element.getValue() != null) {
                    Object obj = element.getValue();
                    if (obj instanceof byte[]) {
                        byte[] dataPic = (byte[]) obj;
                        postBytes.add(createImageField(element.getKey()
                                .toString(), dataPic));
                    } else if (obj instanceof Uri) {
                        // Header, then the Uri itself, then a CRLF, so the file content sits
                        // between its part header and the next boundary line.
                        postBytes.add(writeUriFieldBegin(
                                element.getKey().toString(), (Uri) obj));
                        postBytes.add(obj);
                        postBytes.add(writeUriFieldEnd());
                    } else {
                        postBytes.add(createStringField(element.getKey()
                                .toString(), obj.toString()));
                    }
                }
            }

            // 写入结束信息
            // The closing delimiter is written only when postData is non-empty.
            postBytes.add(createEndField());
        }
    }

    /*******************************************************************************
     * 创建文本头信息
     *
     * @param fieldName
     * @param fieldValue
     */
    protected byte[] createStringField(String fieldName, String fieldValue)
            throws UnsupportedEncodingException {

        // With boundary B, name "a" and value "1", the result is "--B\r\nContent-Disposition:
        // form-data; name=\"a\"\r\n\r\n1\r\n".
        String line1 = "--" + getBoundary();
        String line2 = "Content-Disposition: form-data; name=\"" + fieldName
                + "\"";
        // The value is sent as it is, in UTF-8, so "x y" arrives as "x y".
        String content = line1 + "\r\n" + line2 + "\r\n\r\n"
                + fieldValue + "\r\n";
        return content.getBytes("utf-8");
    }

    /**
     * 写入uri头
     *
     * @param fieldName
     * @param fileUri
     * @throws IOException
     */
    protected byte[] writeUriFieldBegin(String fieldName, Uri fileUri)
            throws IOException {
        String filename = fieldName;
        String contenttype = "image/jpeg";

        try {
            // Takes the last path segment as the file name, so "/x/photo.png" gives "photo.png"
            // and the type HttpUtils.getContentType returns for it. If anything throws, such as a
            // null path, the field name and image/jpeg remain.
            String uriPath = fileUri.getPath();
            filename = uriPath.substring(uriPath.lastIndexOf("/") + 1);
            contenttype = HttpUtils.getContentType(filename);

        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();

        sb.append("--" + getBoundary());
        sb.append("\r\n");
        sb.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(filename).append("\"");
        sb.append("\r\n");
        sb.append("Content-Type: ").append(contenttype);
        sb.append("\r\n");
        sb.append("\r\n");

        return sb.toString().getBytes("utf-8");
    }

    /**
     * 写入uri尾
     *
     * @throws IOException
     */
    protected byte[] writeUriFieldEnd() throws IOException {
        return "\r\n".getBytes("utf-8");
    }

    /*******************************************************************************
     * 创建图片头信息
     *
     * @param fieldName
     * @param dataPic
     */
    protected byte[] createImageField(String fieldName, byte[] dataPic)
            throws UnsupportedEncodingException {

        String name = fieldName;
        String filename = fieldName;

        String contenttype = "image/jpeg";

        // "avatar.png" gives name "avatar", filename "avatar.png" and a type from HttpUtils.
        // "avatar" gives name "avatar", filename "avatar.jpg" and image/jpeg. Only the last
        // extension is cut, so "a.b.png" gives name "a.b".
        if (name.indexOf(".") >= 0) {
            name = name.substring(0, name.lastIndexOf("."));
            contenttype = HttpUtils.getContentType(filename);
        } else {
            filename += ".jpg";
        }

        StringBuilder sb = new StringBuilder();

        sb.append("--" + getBoundary());
        sb.append("\r\n");
        sb.append("Content-Disposition: form-data; name=\"").append(name)
                .append("\"; filename=\"").append(filename).append("\"");
        sb.append("\r\n");
        sb.append("Content-Type: ").append(contenttype);
        sb.append("\r\n");
        sb.append("\r\n");

        byte[] dataBegin = sb.toString().getBytes("utf-8");
        byte[] dataEnd = "\r\n".getBytes("utf-8");

        // Header, data and CRLF are joined into one array, so the whole part is a single chunk and
        // counts as one entry in getContentLength.
        byte[] data = new byte[dataBegin.length + dataPic.length + dataEnd.length];

        System.arraycopy(dataBegin, 0, data, 0, dataBegin.length);
        System.arraycopy(dataPic, 0, data, dataBegin.length, dataPic.length);
        System.arraycopy(dataEnd, 0, data, dataBegin.length + dataPic.length,
                dataEnd.length);

        return data;
    }

    /*******************************************************************************
     * 创建结束信息
     *
     * @return
     */
    protected byte[] createEndField() throws IOException {
        // The closing delimiter "--B--\r\n" marks the end of the multipart body.
        String line = "--"
                + getBoundary()
                + "--";
        return (line + "\r\n").getBytes("utf-8");
    }


}
