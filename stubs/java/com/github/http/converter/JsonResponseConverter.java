// Replacement doing the real work: parses a response body as JSON into the given class with fastjson.
package com.github.http.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Class<T> clazz;

    public JsonResponseConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return JSON.parseObject(value.string(), clazz);
    }
}
