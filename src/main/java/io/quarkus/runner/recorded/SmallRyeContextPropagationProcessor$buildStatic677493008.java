/*
 * Sets up SmallRye Context Propagation at static init. It builds two lists, the thread context
 * providers and the context manager extensions, and passes both to one configureStaticInit call.
 * Nothing is published to the startup context. Each list keeps the order its add calls run in.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.context.ArcContextProvider;
import io.quarkus.resteasy.common.runtime.ResteasyContextProvider;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.smallrye.context.jta.context.propagation.JtaContextProvider;
import io.smallrye.mutiny.context.MutinyContextManagerExtension;

import java.util.ArrayList;

public class SmallRyeContextPropagationProcessor$buildStatic677493008 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * The array parameter is never read. Only the recorder and the two lists are used.
     */
    public void deploy_0(StartupContext context, Object[] __quarkus_array) {
        SmallRyeContextPropagationRecorder recorder_0 = new SmallRyeContextPropagationRecorder();
        // ArcContextProvider comes from ArcProcessor's build item; the next two are the
        // META-INF/services ThreadContextProvider entries, in class path order.
        ArrayList providers = new ArrayList();
        // A new instance of each provider is created on every deploy. Reordering these adds
        // changes the list order handed to the recorder.
        providers.add(new ArcContextProvider());
        providers.add(new JtaContextProvider());
        providers.add(new ResteasyContextProvider());
        // The only META-INF/services ContextManagerExtension entry on the class path.
        ArrayList extensions = new ArrayList();
        extensions.add(new MutinyContextManagerExtension());
        // Both lists must be complete before this call, because they are handed over as built
        // here.
        recorder_0.configureStaticInit(providers, extensions);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
