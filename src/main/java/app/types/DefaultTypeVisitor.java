/*
 * A stateless type visitor that does nothing for every kind of javax.lang.model type it overrides
 * and returns null each time. Both its result and its extra argument are Void, so callers pass
 * null and get null back. A single shared instance is enough because it holds no fields.
 */
package app.types;

import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ErrorType;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.IntersectionType;
import javax.lang.model.type.NoType;
import javax.lang.model.type.NullType;
import javax.lang.model.type.PrimitiveType;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.type.UnionType;
import javax.lang.model.type.WildcardType;
import javax.lang.model.util.AbstractTypeVisitor8;

final class DefaultTypeVisitor extends AbstractTypeVisitor8<Void, Void> {

    /**
     * The private constructor makes this the only instance, and sharing it across callers and
     * threads is possible because visiting changes no state.
     */
    public static final DefaultTypeVisitor INSTANCE = new DefaultTypeVisitor();

    private DefaultTypeVisitor() {
    }

    /**
     * Each visit method ignores both the type and the argument, so type.accept(INSTANCE, null)
     * yields null for primitive, null, array, declared, error, type-variable, wildcard,
     * executable, no-type, union and intersection types alike.
     */
    @Override
    public Void visitPrimitive(PrimitiveType type, Void unused) {
        return null;
    }

    @Override
    public Void visitNull(NullType type, Void unused) {
        return null;
    }

    @Override
    public Void visitArray(ArrayType type, Void unused) {
        return null;
    }

    @Override
    public Void visitDeclared(DeclaredType type, Void unused) {
        return null;
    }

    @Override
    public Void visitError(ErrorType type, Void unused) {
        return null;
    }

    @Override
    public Void visitTypeVariable(TypeVariable type, Void unused) {
        return null;
    }

    @Override
    public Void visitWildcard(WildcardType type, Void unused) {
        return null;
    }

    @Override
    public Void visitExecutable(ExecutableType type, Void unused) {
        return null;
    }

    @Override
    public Void visitNoType(NoType type, Void unused) {
        return null;
    }

    @Override
    public Void visitUnion(UnionType type, Void unused) {
        return null;
    }

    @Override
    public Void visitIntersection(IntersectionType type, Void unused) {
        return null;
    }
}
