/*
 * Implements annotated service interfaces as dynamic proxies that return NetRequest-backed calls.
 * createService hands back a proxy, and every method call on it lands in invoke. Companion reads
 * the method's annotations to choose POST or GET, the path and the body type. It reads each
 * parameter's annotations to sort the arguments into a field map, form body pairs, query pairs or
 * a raw body. invoke prefixes the path with baseUrl and appends the host's common query pairs. It
 * then encodes the query string and form body with ParamEncoder and wraps the resulting NetRequest
 * in a JsonBodyCall. The only per-instance state is baseUrl, so one bridge can serve any number of
 * interfaces.
 */
package com.bytedance.novel.proguard;

import android.text.TextUtils;

import kotlin.collections.CollectionsKt;
import app.dialog.DefaultConstructorMarker;
import app.dialog.Intrinsics;
import app.dialog.Keep;
import kotlin.Unit;
import app.dialog.NovelDockerHost;
import support.StringsKt;
import app.dialog.UiProvider;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

@Keep
public final class DemoRetrofitBridge implements ServiceCreator, InvocationHandler {

    public static final Companion companion = new Companion(null);
    private final String tag = "DemoRetrofitBridge";
    /**
     * Prefix put in front of every annotated path; when empty, the annotated path is used
     * unchanged.
     */
    private String baseUrl;

    public DemoRetrofitBridge() {
        this(null, 1, null);
    }

    public DemoRetrofitBridge(String baseUrl) {
        Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        this.baseUrl = baseUrl;
    }

    /**
     * Bit 1 of mask replaces baseUrl with "", which gives a bridge that leaves paths unprefixed;
     * the no-argument constructor passes mask 1.
     */
    public DemoRetrofitBridge(String baseUrl, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : baseUrl);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T createService(Class<T> clazz) {
        Intrinsics.checkParameterIsNotNull(clazz, "t");
        // The proxy implements only clazz. Every call on it, including equals, hashCode and
        // toString, reaches invoke on this bridge.
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Intrinsics.checkParameterIsNotNull(proxy, "proxy");
        Intrinsics.checkParameterIsNotNull(method, "method");
        Intrinsics.checkParameterIsNotNull(args, "args");
        Pair<String, String> pair = companion.parseHttpMethod(method);
        ArrayList<Triple<Integer, Integer, String>> paramAnnotations = companion.parseParamAnnotations(method);
        // A method carrying neither MethodTag nor MethodAlias gets null back instead of a call
        // object.
        if (pair != null) {
            String httpMethod = pair.getFirst();
            String path = pair.getSecond();
            if (!TextUtils.isEmpty(this.baseUrl)) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.baseUrl);
                // Only one leading slash of the path is dropped, and none is added. For example,
                // base "base/" with path "/api/x" gives "base/api/x", while base "base" gives
                // "baseapi/x".
                if (StringsKt.startsWith$default(path, "/", false, 2, null)) {
                    path = StringsKt.replaceFirst$default(path, "/", "", false, 4, null);
                }
                path = sb.append(path).toString();
            }
            HashMap<String, String> fieldMap = new HashMap<>();
            ArrayList<Pair<String, String>> bodyList = new ArrayList<>();
            ArrayList<Pair<String, String>> queryMap = new ArrayList<>();
            Collection<Object> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(paramAnnotations, 10));
            String rawBody = "";
            int index = 0;
            // Each triple is (kind, argument index, name). Kind 1 goes to the field map, 2 to the
            // form body, 3 to the query and 4 to the raw body, and any other kind is ignored.
            // Arguments are turned into strings with toString, so a null argument throws
            // NullPointerException.
            for (Triple<Integer, Integer, String> triple : paramAnnotations) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                Object result;
                switch (((Number) triple.getFirst()).intValue()) {
                    case 1:
                        // A repeated field name keeps the last argument, because HashMap.put
                        // replaces the earlier value.
                        result = fieldMap.put(triple.getThird(), args[((Number) triple.getSecond()).intValue()].toString());
                        break;
                    case 2:
                        result = bodyList.add(new Pair<>(triple.getThird(), args[((Number) triple.getSecond()).intValue()].toString()));
                        break;
                    case 3:
                        result = queryMap.add(new Pair<>(triple.getThird(), args[((Number) triple.getSecond()).intValue()].toString()));
                        break;
                    case 4:
                        // If several parameters are marked as raw body, the last one wins.
                        rawBody = args[((Number) triple.getSecond()).intValue()].toString();
                        result = Unit.INSTANCE;
                        break;
                    default:
                        result = Unit.INSTANCE;
                        break;
                }
                results.add(result);
                index = nextIndex;
            }
            // Common query pairs go after the method's own pairs; a name present in both appears
            // twice, since the list keeps duplicates.
            addCommonQueries(queryMap);
            // The "?" is added even when there are no query pairs at all.
            String finalUrl = path + "?" + ParamEncoder.INSTANCE.encode(queryMap);
            int bodyType = companion.getBodyType(method);
            // Body type 1 sends the form pairs as x-www-form-urlencoded. Any other type sends the
            // raw-body argument as JSON, or an empty body if no parameter is marked for it.
            String body = bodyType == 1 ? ParamEncoder.INSTANCE.encode(bodyList) : rawBody;
            String contentType = bodyType == 1 ? "application/x-www-form-urlencoded" : "application/json";
            NetRequest request = new NetRequest(finalUrl, httpMethod, body, contentType, fieldMap, null, null);
            Type type = method.getGenericReturnType();
            Intrinsics.checkExpressionValueIsNotNull(type, "method.genericReturnType");
            // The method's full generic return type, such as Call<SearchResultResponse> for
            // BookSearchApi.searchBooks, is handed to JsonBodyCall together with the request.
            return new JsonBodyCall<>(request, type, true, false);
        }
        return null;
    }

    /**
     * Appends the current host's dialog provider extras as query pairs. With no host, no provider
     * or null extras, queryMap is left as it is. HashMap iteration order is unspecified, so the
     * order of these pairs can vary.
     */
    public final void addCommonQueries(ArrayList<Pair<String, String>> queryMap) {
        Intrinsics.checkParameterIsNotNull(queryMap, "queryMap");
        NovelDockerHost host = NovelDockerHost.Companion.currentInstance();
        UiProvider provider;
        HashMap<String, String> commonQueries;
        if (host != null && (provider = host.getDialogProvider()) != null) {
            commonQueries = provider.getExtras();
        } else {
            commonQueries = null;
        }
        if (commonQueries != null) {
            for (Map.Entry<String, String> entry : commonQueries.entrySet()) {
                queryMap.add(new Pair<>(entry.getKey(), entry.getValue()));
            }
        }
    }

    @Keep
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns at the first matching method annotation: MethodMarker gives 1 (form) and
         * RuntimeMarker gives 2 (JSON). If both are present, whichever getAnnotations lists first
         * decides. A null method or no match gives 1.
         */
        public final int getBodyType(Method method) {
            if (method != null) {
                Annotation[] annotations = method.getAnnotations();
                if (annotations != null) {
                    Intrinsics.checkExpressionValueIsNotNull(annotations, "it");
                    Collection<Object> results = new ArrayList<>(annotations.length);
                    for (Annotation annotation : annotations) {
                        if (annotation instanceof MethodMarker) {
                            return 1;
                        }
                        if (annotation instanceof RuntimeMarker) {
                            return 2;
                        }
                        results.add(Unit.INSTANCE);
                    }
                }
            }
            return 1;
        }

        /**
         * Returns ("post", path) for MethodTag or ("get", path) for MethodAlias, whichever
         * getAnnotations lists first, and null when neither is present. For example, searchBooks
         * yields ("post", "/api/novel/open/book/search/page/v1/").
         */
        public final Pair<String, String> parseHttpMethod(Method method) {
            if (method != null) {
                Annotation[] annotations = method.getAnnotations();
                if (annotations != null) {
                    Intrinsics.checkExpressionValueIsNotNull(annotations, "it");
                    Collection<Object> results = new ArrayList<>(annotations.length);
                    for (Annotation annotation : annotations) {
                        if (annotation instanceof MethodTag) {
                            return new Pair<>("post", ((MethodTag) annotation).value());
                        }
                        if (annotation instanceof MethodAlias) {
                            return new Pair<>("get", ((MethodAlias) annotation).value());
                        }
                        results.add(Unit.INSTANCE);
                    }
                }
            }
            return null;
        }

        /**
         * Builds one triple per parameter annotation, not per parameter. A parameter with no
         * annotations adds nothing, and one with two annotations adds two triples. For searchBooks
         * the result is (3,0,"q"), (3,1,"offset") and (3,2,"limit"), while the unannotated flag
         * adds nothing.
         */
        public final ArrayList<Triple<Integer, Integer, String>> parseParamAnnotations(Method method) {
            Intrinsics.checkParameterIsNotNull(method, "method");
            ArrayList<Triple<Integer, Integer, String>> tripleList = new ArrayList<>();
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            Intrinsics.checkExpressionValueIsNotNull(parameterAnnotations, "method.parameterAnnotations");
            if (parameterAnnotations != null && parameterAnnotations.length != 0) {
                int i = 0;
                for (Annotation[] paramAnnotations : parameterAnnotations) {
                    for (Annotation annotation : paramAnnotations) {
                        if (annotation instanceof ParamKey) {
                            tripleList.add(new Triple<>(3, Integer.valueOf(i), ((ParamKey) annotation).value()));
                        } else if (annotation instanceof ParamLabel) {
                            tripleList.add(new Triple<>(1, Integer.valueOf(i), ((ParamLabel) annotation).value()));
                        } else if (annotation instanceof ParamAlias) {
                            tripleList.add(new Triple<>(2, Integer.valueOf(i), ((ParamAlias) annotation).value()));
                        } else if (annotation instanceof ParamMarker) {
                            tripleList.add(new Triple<>(4, Integer.valueOf(i), ""));
                        } else {
                            tripleList.add(new Triple<>(-1, Integer.valueOf(i), ""));
                        }
                    }
                    // i advances once per parameter whatever its annotation count, so it always
                    // matches the index into invoke's args.
                    i++;
                }
                return tripleList;
            }
            return new ArrayList<>();
        }
    }
}
