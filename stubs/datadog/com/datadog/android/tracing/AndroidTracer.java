// Stand-in for com.datadog.android.tracing.AndroidTracer (Datadog SDK 1.x, not served): an OpenTracing Tracer that
// sends nothing; spans are OpenTracing's no-op spans. The Builder keeps the global tags.
package com.datadog.android.tracing;

import io.opentracing.Scope;
import io.opentracing.ScopeManager;
import io.opentracing.Span;
import io.opentracing.SpanContext;
import io.opentracing.Tracer;
import io.opentracing.noop.NoopTracerFactory;
import io.opentracing.propagation.Format;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes every call to OpenTracing's no-op tracer, so spans record nothing; unlike the SDK, the
 * Builder's global tags are kept but never added to spans.
 */
public class AndroidTracer implements Tracer {
    private final Tracer tracer = NoopTracerFactory.create();
    private final Map<String, String> globalTags;

    private AndroidTracer(Map<String, String> globalTags) {
        this.globalTags = globalTags;
    }

    @Override
    public ScopeManager scopeManager() {
        return tracer.scopeManager();
    }

    @Override
    public Span activeSpan() {
        return tracer.activeSpan();
    }

    @Override
    public Scope activateSpan(Span span) {
        return tracer.activateSpan(span);
    }

    @Override
    public SpanBuilder buildSpan(String operationName) {
        return tracer.buildSpan(operationName);
    }

    @Override
    public <C> void inject(SpanContext spanContext, Format<C> format, C carrier) {
        tracer.inject(spanContext, format, carrier);
    }

    @Override
    public <C> SpanContext extract(Format<C> format, C carrier) {
        return tracer.extract(format, carrier);
    }

    @Override
    public void close() {
        tracer.close();
    }

    public static class Builder {
        private final Map<String, String> globalTags = new HashMap<>();

        public Builder addGlobalTag(String key, String value) {
            globalTags.put(key, value);
            return this;
        }

        public AndroidTracer build() {
            return new AndroidTracer(globalTags);
        }
    }
}
