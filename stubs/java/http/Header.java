package http;

/**
 * Stand-in for TTNet's Retrofit-style one request header (outside network library); nothing reads it yet.
 */
public class Header {
}
