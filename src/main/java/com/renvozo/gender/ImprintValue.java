/*
 * Holds one Thrift record made of an optional string value, a required long timestamp and a
 * required string guid, and moves it to and from a TProtocol. read and write look up the
 * protocol's scheme class in SCHEMES and pass the object to either a field-tagged standard scheme
 * or a compact tuple scheme. Those schemes fill or emit the public fields directly. A string field
 * counts as present when it is non-null, while the presence of ts is kept in bit 0 of
 * issetBitfield, which setTsIsSet, setFieldValue, deepCopy, clear and both readers keep in step.
 * The standard reader insists on ts and guid after parsing, and the standard writer calls validate
 * before emitting anything.
 */
package com.renvozo.gender;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class ImprintValue implements TBase<ImprintValue, ImprintValue.Field>, Serializable, Cloneable {
    private static final TStruct STRUCT_DESC = new TStruct("ImprintValue");
    /**
     * The ids 1 to 3 in these descriptors must match the ids in Field and the case labels in the
     * standard reader, because that is how wire tags map back to members.
     */
    private static final TField VALUE_FIELD_DESC = new TField("value", TType.STRING, (short) 1);
    private static final TField TS_FIELD_DESC = new TField("ts", TType.I64, (short) 2);
    private static final TField GUID_FIELD_DESC = new TField("guid", TType.STRING, (short) 3);

    /**
     * Keyed by the scheme class that a protocol reports from getScheme(). Each lookup builds a new
     * scheme instance through its factory, so no scheme object is shared between calls.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<>();

    static {
        SCHEMES.put(StandardScheme.class, new ImprintValueStandardSchemeFactory());
        SCHEMES.put(TupleScheme.class, new ImprintValueTupleSchemeFactory());
    }

    public static final Map<Field, FieldMetaData> metaDataMap;

    static {
        // An EnumMap is filled first and then wrapped read-only, so callers of metaDataMap cannot
        // alter it. Registering it with FieldMetaData lets generic Thrift code find these
        // descriptions by class.
        Map<Field, FieldMetaData> tmpMap = new EnumMap<>(Field.class);
        tmpMap.put(Field.VALUE, new FieldMetaData("value", TFieldRequirementType.OPTIONAL,
            new FieldValueMetaData(TType.STRING)));
        tmpMap.put(Field.TS, new FieldMetaData("ts", TFieldRequirementType.REQUIRED,
            new FieldValueMetaData(TType.I64)));
        tmpMap.put(Field.GUID, new FieldMetaData("guid", TFieldRequirementType.REQUIRED,
            new FieldValueMetaData(TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(ImprintValue.class, metaDataMap);
    }

    public enum Field implements TFieldIdEnum {
        VALUE((short) 1, "value"),
        TS((short) 2, "ts"),
        GUID((short) 3, "guid");

        /**
         * Maps each wire field name to its constant and is filled once from every constant when
         * the enum is initialised.
         */
        private static final Map<String, Field> byName = new HashMap<>();

        static {
            for (Field field : EnumSet.allOf(Field.class)) {
                byName.put(field.fieldName, field);
            }
        }

        private final short thriftId;
        private final String fieldName;

        Field(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }

        @Override
        public final short getThriftFieldId() {
            return thriftId;
        }

        @Override
        public final String getFieldName() {
            return fieldName;
        }
    }

    /**
     * Bit 0 records whether ts was assigned, since a primitive long has no null state. For
     * example, setTsIsSet turns the byte from 0 into 1, and isSetTs then reads true.
     */
    private byte issetBitfield = 0;
    private Field[] optionals = {Field.VALUE};

    public String value; // optional
    public long ts; // required
    public String guid; // required

    public ImprintValue() {
    }

    public final boolean isSetValue() {
        return this.value != null;
    }

    public final boolean isSetTs() {
        return EncodingUtils.testBit(issetBitfield, 0);
    }

    public final void setTsIsSet() {
        this.issetBitfield |= 1;
    }

    @Override
    public final Field fieldForId(int fieldId) {
        // Scans the constants one by one. An id with no match, such as 4, yields null rather than
        // an exception.
        for (Field field : Field.values()) {
            if (field.thriftId == fieldId) {
                return field;
            }
        }
        return null;
    }

    @Override
    public final boolean isSet(Field field) {
        switch (field) {
            case VALUE:
                return isSetValue();
            case TS:
                return isSetTs();
            default:
                // Anything other than VALUE or TS falls to default, which here means GUID. The
                // string fields count as set exactly when they are non-null.
                return this.guid != null;
        }
    }

    @Override
    public final Object getFieldValue(Field field) {
        switch (field) {
            case VALUE:
                return this.value;
            case TS:
                // ts is boxed so that it fits the generic Object return.
                return Long.valueOf(this.ts);
            default:
                return this.guid;
        }
    }

    @Override
    public final void setFieldValue(Field field, Object fieldValue) {
        switch (field) {
            case VALUE:
                this.value = (String) fieldValue;
                break;
            case TS:
                // Passing null for TS clears only the presence bit and leaves the previous number
                // in ts. A non-null Long is unboxed and marks the bit.
                if (fieldValue == null) {
                    this.issetBitfield = EncodingUtils.clearBit(issetBitfield, 0);
                } else {
                    this.ts = (Long) fieldValue;
                    setTsIsSet();
                }
                break;
            default:
                this.guid = (String) fieldValue;
        }
    }

    @Override
    public final ImprintValue deepCopy() {
        ImprintValue copy = new ImprintValue();
        // The bitfield is copied along with the fields so the copy reports the same presence of ts
        // as the original.
        copy.issetBitfield = this.issetBitfield;
        copy.value = this.value;
        copy.ts = this.ts;
        copy.guid = this.guid;
        return copy;
    }

    @Override
    public final void clear() {
        this.value = null;
        // Resetting the bitfield makes isSetTs false, so ts counts as absent until a setter or
        // reader assigns it again.
        this.issetBitfield = 0;
        this.ts = 0;
        this.guid = null;
    }

    /**
     * Compares field by field in id order; an unset field sorts before a set one.
     */
    @Override
    public final int compareTo(ImprintValue other) {
        // Boolean ordering puts false before true. If this has value "a" and other has none, cmp
        // becomes 1 and the strings themselves are never compared.
        int cmp = Boolean.valueOf(isSetValue()).compareTo(other.isSetValue());
        if (cmp == 0 && isSetValue()) {
            cmp = this.value.compareTo(other.value);
        }
        if (cmp == 0) {
            cmp = Boolean.valueOf(isSetTs()).compareTo(other.isSetTs());
        }
        if (cmp == 0 && isSetTs()) {
            // The numbers are compared only when both sides have the ts bit set, which the
            // previous step has already ensured.
            cmp = Long.valueOf(this.ts).compareTo(other.ts);
        }
        if (cmp == 0) {
            cmp = Boolean.valueOf(this.guid != null).compareTo(other.guid != null);
        }
        if (cmp == 0 && this.guid != null) {
            cmp = this.guid.compareTo(other.guid);
        }
        return cmp;
    }


    @Override
    public final void read(TProtocol iProt) throws TException {
        // The protocol's reported scheme class selects the factory, and a fresh scheme instance
        // fills this object in place.
        SCHEMES.get(iProt.getScheme()).getScheme().read(iProt, this);
    }

    @Override
    public final void write(TProtocol oProt) throws TException {
        SCHEMES.get(oProt.getScheme()).getScheme().write(oProt, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ImprintValue(");
        boolean first = true;

        // value appears only when it is non-null, while ts and guid are always printed, so ts
        // shows 0 even when it was never set.
        if (isSetValue()) {
            sb.append("value:");
            if (this.value == null) {
                sb.append("null");
            } else {
                sb.append(this.value);
            }
            first = false;
        }
        // The separator is added only after a field has already been printed, so it always sits
        // between fields and never leads.
        if (!first) sb.append(", ");
        sb.append("ts:");
        sb.append(this.ts);
        first = false;
        if (!first) sb.append(", ");
        sb.append("guid:");
        if (this.guid == null) {
            sb.append("null");
        } else {
            sb.append(this.guid);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only guid is checked here. The presence of ts is enforced by the standard reader itself,
     * because the default 0 cannot be told apart from a real value.
     */
    public final void validate() throws TException {
        if (this.guid == null) {
            throw new TProtocolException("Required field 'guid' was not present! Struct: " + toString());
        }
    }

    /**
     * 采用传统二进制序列化对象
     */
    private static final class ImprintValueStandardScheme extends StandardScheme {
        @Override
        public final void read(TProtocol iProt, TBase base) throws TException {
            ImprintValue struct = (ImprintValue) base;
            TField field;
            iProt.readStructBegin();
            // Reads tagged fields in any order until a STOP marker. A known id arriving with a
            // different wire type, or an unknown id, is skipped rather than aborting the read.
            while (true) {
                field = iProt.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    case 1: // VALUE
                        if (field.type == TType.STRING) {
                            struct.value = iProt.readString();
                        } else {
                            TProtocolUtil.skip(iProt, field.type);
                        }
                        break;
                    case 2: // TS
                        if (field.type == TType.I64) {
                            struct.ts = iProt.readI64();
                            // Marking the bit here is what lets the check after the loop see that
                            // ts arrived.
                            struct.setTsIsSet();
                        } else {
                            TProtocolUtil.skip(iProt, field.type);
                        }
                        break;
                    case 3: // GUID
                        if (field.type == TType.STRING) {
                            struct.guid = iProt.readString();
                        } else {
                            TProtocolUtil.skip(iProt, field.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iProt, field.type);
                }
                iProt.readFieldEnd();
            }
            iProt.readStructEnd();

            // 检查原始类型的字段是否有值
            if (!struct.isSetTs()) {
                throw new TProtocolException("Required field 'ts' was not found in serialized data! Struct: " + struct.toString());
            }
            // validate then rejects a missing guid, so a read that returns normally leaves both
            // required fields present.
            struct.validate();
        }

        @Override
        public final void write(TProtocol oProt, TBase base) throws TException {
            ImprintValue struct = (ImprintValue) base;
            // Validation comes before writeStructBegin, so a missing guid throws before any bytes
            // of this struct are emitted.
            struct.validate();

            // 写入结构体开头
            oProt.writeStructBegin(STRUCT_DESC);
            // value is emitted only when present, while ts is always written under id 2, even if
            // its bit was never set.
            if (struct.value != null) {
                if (struct.isSetValue()) {
                    oProt.writeFieldBegin(VALUE_FIELD_DESC);
                    oProt.writeString(struct.value);
                    oProt.writeFieldEnd();
                }
            }
            oProt.writeFieldBegin(TS_FIELD_DESC);
            oProt.writeI64(struct.ts);
            oProt.writeFieldEnd();
            if (struct.guid != null) {
                oProt.writeFieldBegin(GUID_FIELD_DESC);
                oProt.writeString(struct.guid);
                oProt.writeFieldEnd();
            }
            // The STOP marker is what ends the reader's field loop.
            oProt.writeFieldStop();
            oProt.writeStructEnd();
        }
    }

    /**
     * 传统二进制序列化工厂
     */
    private static final class ImprintValueStandardSchemeFactory implements SchemeFactory {
        @Override
        public final IScheme getScheme() {
            // Returns a new scheme on each call, so the factory itself holds no per-read state.
            return new ImprintValueStandardScheme();
        }
    }

    /**
     * 采用优化后的二进制序列化对象
     */
    private static final class ImprintValueTupleScheme extends TupleScheme {
        @Override
        public final void write(TProtocol prot, TBase base) throws TException {
            ImprintValue struct = (ImprintValue) base;
            TTupleProtocol oProt = (TTupleProtocol) prot;
            // Tuple encoding carries no field tags, so order is the contract: ts, then guid, then
            // a one-bit presence mask, then value only when that bit is set. read must consume the
            // data in exactly this order.
            oProt.writeI64(struct.ts);
            oProt.writeString(struct.guid);
            BitSet optionals = new BitSet();
            if (struct.isSetValue()) {
                optionals.set(0);
            }
            // The width is 1 because there is only one optional field, and bit 0 stands for value.
            oProt.writeBitSet(optionals, 1);
            if (struct.isSetValue()) {
                oProt.writeString(struct.value);
            }
        }

        @Override
        public final void read(TProtocol prot, TBase base) throws TException {
            ImprintValue struct = (ImprintValue) base;
            TTupleProtocol iProt = (TTupleProtocol) prot;
            struct.ts = iProt.readI64();
            // Tuple data always carries ts, so its bit is set unconditionally. Unlike the standard
            // reader, no required-field checks run afterwards.
            struct.setTsIsSet();
            struct.guid = iProt.readString();
            BitSet incoming = iProt.readBitSet(1);
            // When bit 0 is clear, value keeps whatever it held before this call.
            if (incoming.get(0)) {
                struct.value = iProt.readString();
            }
        }
    }

    /**
     * 优化后的二进制序列化工厂
     */
    private static final class ImprintValueTupleSchemeFactory implements SchemeFactory {
        @Override
        public final IScheme getScheme() {
            // Mirrors the standard factory by returning one fresh tuple scheme per lookup.
            return new ImprintValueTupleScheme();
        }
    }
}
