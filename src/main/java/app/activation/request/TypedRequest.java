/*
 * Request base class that lets a caller fix the response type used for parsing instead of the one
 * BaseNemoRequest resolves; passing null keeps the inherited resolution.
 */
package app.activation.request;

import app.net.http.BaseRequest;
import app.net.request.BaseNemoRequest;

import java.lang.reflect.Type;

public class TypedRequest<T> extends BaseNemoRequest<T> {

    // 如果传入了ResponseType，直接返回,不需要解析
    public Type responseType;

    public TypedRequest(BaseRequest.Builder<T> builder, Type responseType) {
        super(builder);
        this.responseType = responseType;
    }

    @Override
    public boolean dataNeedDecode() {
        return super.dataNeedDecode();
    }

    @Override
    public Type resovleClazzInfo() {
        return responseType != null ? responseType : super.resovleClazzInfo();
    }
}
