/*
 * Models a tree of MP4 boxes keyed by four-character integer types. ContainerAtom keeps its child
 * leaves and child containers in two separate lists, and LeafAtom carries its payload as a
 * ParsableByteArray. Lookups go one level deep and return the first direct child of the requested
 * type. typeToString turns the integer type back into text for toString.
 */
package app.mp4;

import b5.ParsableByteArray;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class Atom {

    public final static class ContainerAtom extends Atom {

        public final long duration;
        /**
         * These are raw lists: leaves is read back only as LeafAtom and containers only as
         * ContainerAtom, so adding any other type makes the find methods throw ClassCastException.
         */
        public final ArrayList leaves;
        public final ArrayList containers;

        public ContainerAtom(int type, long duration) {
            super(type);
            this.duration = duration;
            this.leaves = new ArrayList();
            this.containers = new ArrayList();
        }

        /**
         * Like findLeaf, this scans direct children in insertion order, does not search nested
         * containers, and returns null when nothing matches.
         */
        public final ContainerAtom findContainer(int type) {
            int size = this.containers.size();
            for (int i = 0; i < size; i++) {
                ContainerAtom container = (ContainerAtom) this.containers.get(i);
                if (container.type == type) {
                    return container;
                }
            }
            return null;
        }

        public final LeafAtom findLeaf(int type) {
            int size = this.leaves.size();
            for (int i = 0; i < size; i++) {
                LeafAtom leaf = (LeafAtom) this.leaves.get(i);
                if (leaf.type == type) {
                    return leaf;
                }
            }
            return null;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            // Arrays.toString calls each child's toString, so a container prints its whole
            // subtree, while a LeafAtom prints only its type.
            sb.append(Atom.typeToString(this.type)).append(" leaves: ").append(Arrays.toString(this.leaves.toArray())).append(" containers: ").append(Arrays.toString(this.containers.toArray()));
            return sb.toString();
        }
    }

    public final static class LeafAtom extends Atom {

        public final ParsableByteArray data;

        public LeafAtom(int type, ParsableByteArray data) {
            super(type);
            this.data = data;
        }
    }

    public final int type;

    public Atom(int type) {
        this.type = type;
    }

    // Turns a four-character code into its text form
    public static String typeToString(int type) {
        // Bytes are taken from most to least significant, and each byte becomes the char of the
        // same value; for example, 0x61626364 yields "abcd".
        StringBuilder sb = new StringBuilder();
        sb.append((char) (type >> 24 & 255));
        sb.append((char) (type >> 16 & 255));
        sb.append((char) (type >> 8 & 255));
        sb.append((char) (type & 255));
        return sb.toString();
    }

    @Override
    public String toString() {
        return typeToString(this.type);
    }
}
