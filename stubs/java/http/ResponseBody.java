package http;

/**
 * Stand-in for TTNet's Retrofit-style a response body (outside network library); nothing reads it yet.
 */
public abstract class ResponseBody {
}
