package com.blizzard.tool.network.response;

/**
 * Stand-in for the maker's network callback type (IResponse): the answer of one API request,
 * told on the main thread.
 */
public interface IResponse<T> {
    void onSuccess(T data);

    void onFailure(String code, String message);
}
