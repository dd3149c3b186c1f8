package http;

/**
 * Stand-in for TTNet's Retrofit-style call (outside network library): a request of a T response.
 */
public interface Call<T> {
}
