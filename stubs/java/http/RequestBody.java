package http;

/**
 * Stand-in for TTNet's Retrofit-style a request body (outside network library); nothing reads it yet.
 */
public abstract class RequestBody {
}
