/*
 * Adapts a NetRequest to the Call interface so that a JSON response body arrives as a typed
 * object. enqueue installs a response handler on the request and then hands the request to the
 * request router held by NovelDocker. When the response comes back, the body is parsed with Gson
 * into the type argument of returnType, and the result or error goes to the caller's
 * ResponseCallback. resolveCallType and resolveTypeArgument extract that type argument, so
 * returnType must be a parameterized type.
 */
package com.bytedance.novel.proguard

import app.dialog.NovelDocker
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class JsonBodyCall<T>(val request: NetRequest?, val returnType: Type, private var executed: Boolean, private val canceled: Boolean) : Call<T> {
    private val tag = "NovelCall"

    @Suppress("UNCHECKED_CAST")
    override fun <T> enqueue(callback: ResponseCallback<T>) {
        // The handler is attached before the request is routed so it is already set when the
        // response comes back. When canceled is true, the response is dropped and neither callback
        // method is called.
        request?.callback = { response ->
            if (!canceled) {
                executed = true
                if (response.success) {
                    var apiResponse: ApiResponse<T>? = null
                    try {
                        // A missing response code becomes -1. Gson parse errors are caught below
                        // and reported through onFailure.
                        apiResponse = ApiResponse(
                            response.code ?: -1,
                            true,
                            GsonHolder.INSTANCE.gson.fromJson<T>(response.body, resolveCallType(returnType)),
                            response
                        )
                        // Gson returns null for an empty body, and that case is reported as a
                        // failure, not as a response.
                        if (apiResponse.body == null) {
                            callback?.onFailure(this@JsonBodyCall as Call<T>, Exception("body is null"))
                        } else {
                            callback?.onResponse(this@JsonBodyCall as Call<T>, apiResponse)
                        }
                    } catch (e: Throwable) {
                        Logger2.error(tag, "[enqueue] error ${e.message}")
                        callback?.onFailure(this@JsonBodyCall as Call<T>, e)
                    }

                } else {
                    Logger2.error("NovelSdk", "[enqueue] failed ${request?.url}")
                    // For an unsuccessful response, the raw body text becomes the exception
                    // message.
                    callback?.onFailure(this@JsonBodyCall as Call<T>, Exception(response.body))
                }
            }
        }

        request?.let { NovelDocker.getInstance()?.requestRouter?.execute(it) }
    }

    // Extracts the body type from the declared Call<Foo> return type
    fun resolveCallType(type: Type?): Type {
        return if (type !is ParameterizedType) {
            throw IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>")
        } else {
            resolveTypeArgument(0, type)
        }
    }

    fun resolveTypeArgument(index: Int, type: ParameterizedType): Type {
        val typeArguments = type.actualTypeArguments
        require(index in typeArguments.indices) { "Index $index not in range [0,${typeArguments.size}) for $type" }

        // A wildcard resolves to its first upper bound. For example, Call<? extends Foo> gives
        // Foo, and Call<Foo> gives Foo directly.
        return when (val argument = typeArguments[index]) {
            is WildcardType -> argument.upperBounds[0]
            else -> argument
        }
    }
}
