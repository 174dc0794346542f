/*
 * Provides a base for reflection-backed support, where subclasses fill in abstract hooks for
 * decoding, member handling, instance creation and type lookup. Request handling in a() checks the
 * buffer, returns null when request.o() holds, and otherwise hands the buffer to decodeBuffer.
 * Instances come from per-class providers given by getProvider. The static checkInstantiable
 * rejects interfaces and abstract classes with UnsupportedOperationException.
 */
package app.types;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import candidate.Candidate;
import app.types.b0_2;
import app.types.i1_2;
import load.LoadError;
import registry.RegistryHolder;
import stream.Stream;

public abstract class AbstractReflectionSupport implements l6.a_2 {
    /**
     * Because this field is static, one registry value is shared by every subclass and every
     * instance.
     */
    public static RegistryHolder.Registry registry;

    public abstract List appendElement(List list, ke.o_2 operation);

    public static void checkInstantiable(Class<?> cls) {
        int modifiers = cls.getModifiers();
        // Interfaces also carry the abstract modifier bit, so this test must come first or
        // interfaces would get the abstract-class message.
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + cls.getName());
        } else if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + cls.getName());
        }
    }

    // Only buffers backed by a whole array starting at position zero are accepted
    @Override
    public y4.b0_2 a(l6.b_2 request) {
        ByteBuffer buffer = request.c;
        b5.a_2.a(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
        // A true o() returns null at once, so decodeBuffer is never reached.
        if (request.o()) {
            return null;
        }
        return decodeBuffer(request, buffer);
    }

    public abstract y4.b0_2 decodeBuffer(l6.b_2 request, ByteBuffer buffer);

    public abstract void handleMember(qo.b_2 member);

    public abstract void handleMembers(qo.b_2 first, qo.b_2 second);

    public abstract boolean accepts(Candidate candidate);

    public abstract boolean isAvailable();

    public abstract Stream openStream(LoadError loadError, Map map) throws IOException;

    public abstract String[] getNames();

    public abstract Object createInstance(Class cls) throws IllegalAccessException, InvocationTargetException;

    public abstract i1_2 infoOf(iq.h_2 marker);

    public abstract b0_2 typeOf(iq.h_2 marker);

    public Set getCachedSet() {
        return (Set) getSetProvider().get();
    }

    public abstract bd.a_2 getSetProvider();

    public abstract bd.a_2 getProvider(Class cls);

    /**
     * Returns null when getProvider has nothing for cls, and otherwise returns whatever that
     * provider's get() yields.
     */
    public Object instantiate(Class<?> cls) {
        bd.a_2 provider = getProvider(cls);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    // Hands the values collected before each operation to appendElement, carrying its result forward
    public void processMarkers(List<?> list) {
        int size = list.size();
        List pending = null;
        int start = 0;
        int index = 0;
        // Example: for [a, b, op1, c, op2, d], op1 receives [a, b]. If that call yields [r], op2
        // receives [r, c]. The element d comes after the last operation, so it is never passed on.
        while (index < size) {
            Object element = list.get(index);
            if (element instanceof ke.o_2) {
                if (pending == null) {
                    pending = list.subList(start, index);
                } else {
                    pending.addAll(list.subList(start, index));
                }
                List appended = appendElement(pending, (ke.o_2) element);
                // A null or empty result drops everything carried so far, so the next operation
                // sees only the segment just before it.
                if (appended == null || appended.isEmpty()) {
                    pending = null;
                } else {
                    pending = appended;
                }
                start = index + 1;
            }
            index++;
        }
        boolean empty = pending == null;
        if (!empty) {
            empty = pending.isEmpty();
        }
    }

    public void addMembers(qo.b_2 member, Collection collection) {
        // A null member is rejected here before z0 is called, while the collection is passed
        // through without a check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(member, "member");
        member.z0(collection);
    }
}
