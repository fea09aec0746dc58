/*
 * Defines a checked exception for database failures that can carry a free-text additionalInfo
 * string next to its message, plus three nested types. SQLStateCode is a fixed table that pairs
 * each five-character SQLSTATE code with an English description. Its static fromCode turns a code
 * string back into the matching constant by scanning that table. ErrosCode holds a short numeric
 * label for each failure category, and ValidationException is a subtype that any handler catching
 * DataBaseException also receives. None of the exception's own fields or constructors take either
 * enum.
 */
package br.com.pelretra.amtremotomodel.exception;

/**
 * Extends Exception rather than RuntimeException, so it is checked: every method that throws it
 * must declare it, and every caller must catch or redeclare it, including for the
 * ValidationException subtype.
 */
public class DataBaseException extends Exception {
    /**
     * Extra text kept apart from the Throwable message. It stays null unless the three-argument
     * constructor or setAdditionalInfo supplies it. It has package-private access and is not
     * final, so other classes in this package can also read or overwrite it directly.
     */
    String additionalInfo;

    /**
     * Creates an exception with a null message and a null additionalInfo. getMessage and
     * getAdditionalInfo both return null until something is set.
     */
    public DataBaseException() {
        super();
    }

    /**
     * Stores only the message. additionalInfo stays null, so a handler that prints
     * getAdditionalInfo must cope with null for exceptions built this way.
     */
    public DataBaseException(String message) {
        super(message);
    }

    /**
     * The message goes to Throwable through super, where it is fixed after construction.
     * additionalInfo is kept in this class's own field, so it can still be replaced later through
     * the setter.
     */
    public DataBaseException(String message, String additionalInfo) {
        super(message);
        this.additionalInfo = additionalInfo;
    }

    /**
     * Overwrites any earlier value, including one given to the constructor. Passing null clears it
     * back to the same state as the one-argument constructor.
     */
    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Returns the stored reference as it is, which is null when no constructor argument or setter
     * call supplied one.
     */
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Each constant keeps a code and a description. By the SQLSTATE convention, the first two
     * characters of a code name its class and the last three its subclass. Codes ending in 000,
     * such as 23000, name a whole class. Codes with other endings, such as 23505, name one
     * condition within that class.
     */
    public enum SQLStateCode {
        /**
         * The first entries, SUCCESSFUL_COMPLETION and the class 01 and 02 codes, describe
         * completion, warning and no-data states rather than errors. So a constant returned by
         * fromCode does not by itself mean a statement failed.
         */
        SUCCESSFUL_COMPLETION("00000", "The SQL statement completed successfully."),
        WARNING("01000", "General warning."),
        DYNAMIC_RESULT_SETS_RETURNED("0100C", "Dynamic result sets have been returned."),
        IMPLICIT_ZERO_BIT_PADDING("01008", "Implicit zero bit padding occurred."),
        NULL_VALUE_ELIMINATED_IN_SET_FUNCTION("01003", "A NULL value was eliminated in a set function."),
        PRIVILEGE_NOT_GRANTED("01007", "A privilege was not granted."),
        PRIVILEGE_NOT_REVOKED("01006", "A privilege was not revoked."),
        STRING_DATA_RIGHT_TRUNCATION_WARNING("01004", "String data was truncated."),
        /**
         * Codes may contain letters as well as digits, as in 01P01 or 0A000. Every letter in this
         * table is uppercase, and fromCode matches case-sensitively, so 01p01 would not be found.
         */
        DEPRECATED_FEATURE("01P01", "A deprecated feature was used."),
        NO_DATA("02000", "No data found."),
        NO_ADDITIONAL_DYNAMIC_RESULT_SETS_RETURNED("02001", "No additional result sets were returned."),
        SQL_STATEMENT_NOT_YET_COMPLETE("03000", "The SQL statement is not complete."),
        /**
         * Class 08 groups connection-level conditions, in which the failure concerns the link to
         * the server rather than the data or the statement.
         */
        CONNECTION_EXCEPTION("08000", "A connection exception occurred."),
        CONNECTION_DOES_NOT_EXIST("08003", "The connection does not exist."),
        CONNECTION_FAILURE("08006", "A connection failure occurred."),
        SQLCLIENT_UNABLE_TO_ESTABLISH_SQLCONNECTION("08001", "The client could not establish a connection."),
        SQLSERVER_REJECTED_ESTABLISHMENT_OF_SQLCONNECTION("08004", "The server rejected the connection attempt."),
        TRANSACTION_RESOLUTION_UNKNOWN("08007", "The resolution of the transaction is unknown."),
        PROTOCOL_VIOLATION("08P01", "A protocol violation occurred."),
        TRIGGERED_ACTION_EXCEPTION("09000", "An exception occurred due to a triggered action."),
        FEATURE_NOT_SUPPORTED("0A000", "The requested feature is not supported."),
        INVALID_TRANSACTION_INITIATION("0B000", "The transaction initiation is invalid."),
        LOCATOR_EXCEPTION("0F000", "A locator exception occurred."),
        INVALID_LOCATOR_SPECIFICATION("0F001", "The locator specification is invalid."),
        INVALID_GRANTOR("0L000", "The grantor is invalid."),
        INVALID_GRANT_OPERATION("0LP01", "The grant operation is invalid."),
        INVALID_ROLE_SPECIFICATION("0P000", "The role specification is invalid."),
        DIAGNOSTICS_EXCEPTION("0Z000", "A diagnostics exception occurred."),
        STACKED_DIAGNOSTICS_ACCESSED_WITHOUT_ACTIVE_HANDLER("0Z002", "Stacked diagnostics were accessed without an active handler."),
        CASE_NOT_FOUND("20000", "A CASE statement did not find a match."),
        CARDINALITY_VIOLATION("21000", "A cardinality violation occurred."),
        DATA_EXCEPTION("22000", "A general data exception occurred."),
        ARRAY_SUBSCRIPT_ERROR("2202E", "An array subscript is out of range."),
        CHARACTER_NOT_IN_REPERTOIRE("22021", "A character is not in the repertoire."),
        DATETIME_FIELD_OVERFLOW("22008", "A datetime field overflowed."),
        DIVISION_BY_ZERO("22012", "An attempt was made to divide by zero."),
        ERROR_IN_ASSIGNMENT("22005", "An error occurred during data assignment."),
        ESCAPE_CHARACTER_CONFLICT("2200B", "There is a conflict in escape character usage."),
        INDICATOR_OVERFLOW("22022", "An indicator overflow occurred."),
        INTERVAL_FIELD_OVERFLOW("22015", "An interval field overflowed."),
        INVALID_ARGUMENT_FOR_LOGARITHM("2201E", "An invalid argument was provided for a logarithm."),
        INVALID_ARGUMENT_FOR_NTILE_FUNCTION("22014", "An invalid argument was provided for the NTILE function."),
        INVALID_ARGUMENT_FOR_NTH_VALUE_FUNCTION("22016", "An invalid argument was provided for the NTH_VALUE function."),
        INVALID_ARGUMENT_FOR_POWER_FUNCTION("2201F", "An invalid argument was provided for the POWER function."),
        INVALID_ARGUMENT_FOR_WIDTH_BUCKET_FUNCTION("2201G", "An invalid argument was provided for the WIDTH_BUCKET function."),
        INVALID_CHARACTER_VALUE_FOR_CAST("22018", "An invalid character value was provided for a cast operation."),
        INVALID_DATETIME_FORMAT("22007", "The datetime format is invalid."),
        INVALID_ESCAPE_CHARACTER("22019", "The escape character is invalid."),
        INVALID_ESCAPE_OCTET("2200D", "The escape octet is invalid."),
        INVALID_ESCAPE_SEQUENCE("22025", "The escape sequence is invalid."),
        NONSTANDARD_USE_OF_ESCAPE_CHARACTER("22P06", "The escape character was used in a nonstandard way."),
        INVALID_INDICATOR_PARAMETER_VALUE("22010", "The indicator parameter value is invalid."),
        INVALID_PARAMETER_VALUE("22023", "The parameter value is invalid."),
        INVALID_PRECEDING_OR_FOLLOWING_SIZE("22013", "The preceding or following size is invalid."),
        INVALID_REGULAR_EXPRESSION("2201B", "The regular expression is invalid."),
        INVALID_ROW_COUNT_IN_LIMIT_CLAUSE("2201W", "The row count in the LIMIT clause is invalid."),
        INVALID_ROW_COUNT_IN_RESULT_OFFSET_CLAUSE("2201X", "The row count in the OFFSET clause is invalid."),
        INVALID_TABLESAMPLE_ARGUMENT("2202H", "The TABLESAMPLE argument is invalid."),
        INVALID_TABLESAMPLE_REPEAT("2202G", "The TABLESAMPLE REPEAT argument is invalid."),
        INVALID_TIME_ZONE_DISPLACEMENT_VALUE("22009", "The time zone displacement value is invalid."),
        INVALID_USE_OF_ESCAPE_CHARACTER("2200C", "The escape character was used incorrectly."),
        MOST_SPECIFIC_TYPE_MISMATCH("2200G", "There is a type mismatch in the most specific type."),
        NULL_VALUE_NOT_ALLOWED("22004", "NULL values are not allowed."),
        NULL_VALUE_NO_INDICATOR_PARAMETER("22002", "NULL value without an indicator parameter."),
        NUMERIC_VALUE_OUT_OF_RANGE("22003", "The numeric value is out of range."),
        SEQUENCE_GENERATOR_LIMIT_EXCEEDED("2200H", "The sequence generator limit was exceeded."),
        STRING_DATA_LENGTH_MISMATCH("22026", "The string data length does not match."),
        STRING_DATA_RIGHT_TRUNCATION("22001", "String data was truncated."),
        SUBSTRING_ERROR("22011", "An error occurred in a substring operation."),
        TRIM_ERROR("22027", "An error occurred in a TRIM operation."),
        UNTERMINATED_C_STRING("22024", "The C string is unterminated."),
        ZERO_LENGTH_CHARACTER_STRING("2200F", "The character string has zero length."),
        FLOATING_POINT_EXCEPTION("22P01", "A floating point exception occurred."),
        INVALID_TEXT_REPRESENTATION("22P02", "The text representation is invalid."),
        INVALID_BINARY_REPRESENTATION("22P03", "The binary representation is invalid."),
        BAD_COPY_FILE_FORMAT("22P04", "The COPY file format is invalid."),
        UNTRANSLATABLE_CHARACTER("22P05", "A character cannot be translated."),
        NOT_AN_XML_DOCUMENT("2200L", "The input is not a valid XML document."),
        INVALID_XML_DOCUMENT("2200M", "The XML document is invalid."),
        INVALID_XML_CONTENT("2200N", "The XML content is invalid."),
        INVALID_XML_COMMENT("2200S", "The XML comment is invalid."),
        INVALID_XML_PROCESSING_INSTRUCTION("2200T", "The XML processing instruction is invalid."),
        DUPLICATE_JSON_OBJECT_KEY_VALUE("22030", "A JSON object contains duplicate keys."),
        INVALID_ARGUMENT_FOR_SQL_JSON_DATETIME_FUNCTION("22031", "An invalid argument was provided for an SQL/JSON datetime function."),
        INVALID_JSON_TEXT("22032", "The JSON text is invalid."),
        INVALID_SQL_JSON_SUBSCRIPT("22033", "The SQL/JSON subscript is invalid."),
        MORE_THAN_ONE_SQL_JSON_ITEM("22034", "More than one SQL/JSON item was found."),
        NO_SQL_JSON_ITEM("22035", "No SQL/JSON item was found."),
        NON_NUMERIC_SQL_JSON_ITEM("22036", "The SQL/JSON item is not numeric."),
        NON_UNIQUE_KEYS_IN_A_JSON_OBJECT("22037", "JSON object keys are not unique."),
        SINGLETON_SQL_JSON_ITEM_REQUIRED("22038", "A singleton SQL/JSON item is required."),
        SQL_JSON_ARRAY_NOT_FOUND("22039", "A SQL/JSON array was not found."),
        SQL_JSON_MEMBER_NOT_FOUND("2203A", "A SQL/JSON member was not found."),
        SQL_JSON_NUMBER_NOT_FOUND("2203B", "A SQL/JSON number was not found."),
        SQL_JSON_OBJECT_NOT_FOUND("2203C", "A SQL/JSON object was not found."),
        TOO_MANY_JSON_ARRAY_ELEMENTS("2203D", "There are too many JSON array elements."),
        TOO_MANY_JSON_OBJECT_MEMBERS("2203E", "There are too many JSON object members."),
        SQL_JSON_SCALAR_REQUIRED("2203F", "A SQL/JSON scalar is required."),
        SQL_JSON_ITEM_CANNOT_BE_CAST_TO_TARGET_TYPE("2203G", "The SQL/JSON item cannot be cast to the target type."),
        /**
         * Class 23 holds constraint failures. For example, a duplicate key reported as 23505
         * resolves to UNIQUE_VIOLATION, while the class-level 23000 resolves to
         * INTEGRITY_CONSTRAINT_VIOLATION.
         */
        INTEGRITY_CONSTRAINT_VIOLATION("23000", "An integrity constraint violation occurred."),
        RESTRICT_VIOLATION("23001", "A restrict violation occurred."),
        NOT_NULL_VIOLATION("23502", "A NOT NULL constraint was violated."),
        FOREIGN_KEY_VIOLATION("23503", "A foreign key constraint was violated."),
        UNIQUE_VIOLATION("23505", "Violation of unique constraint."),
        CHECK_VIOLATION("23514", "Check constraint violated."),
        EXCLUSION_VIOLATION("23P01", "Exclusion constraint violated."),
        INVALID_CURSOR_STATE("24000", "Invalid cursor state."),
        INVALID_TRANSACTION_STATE("25000", "Invalid transaction state."),
        ACTIVE_SQL_TRANSACTION("25001", "SQL transaction already active."),
        BRANCH_TRANSACTION_ALREADY_ACTIVE("25002", "Branch transaction already active."),
        HELD_CURSOR_REQUIRES_SAME_ISOLATION_LEVEL("25008", "Held cursor requires the same isolation level."),
        INAPPROPRIATE_ACCESS_MODE_FOR_BRANCH_TRANSACTION("25003", "Inappropriate access mode for branch transaction."),
        INAPPROPRIATE_ISOLATION_LEVEL_FOR_BRANCH_TRANSACTION("25004", "Inappropriate isolation level for branch transaction."),
        NO_ACTIVE_SQL_TRANSACTION_FOR_BRANCH_TRANSACTION("25005", "No active SQL transaction for branch transaction."),
        READ_ONLY_SQL_TRANSACTION("25006", "Transaction is read-only."),
        SCHEMA_AND_DATA_STATEMENT_MIXING_NOT_SUPPORTED("25007", "Mixing schema and data statements is not supported."),
        NO_ACTIVE_SQL_TRANSACTION("25P01", "No active SQL transaction."),
        IN_FAILED_SQL_TRANSACTION("25P02", "Transaction is in a failed state."),
        IDLE_IN_TRANSACTION_SESSION_TIMEOUT("25P03", "Transaction timed out while idle."),
        TRANSACTION_TIMEOUT("25P04", "Transaction timeout occurred."),
        INVALID_SQL_STATEMENT_NAME("26000", "Invalid SQL statement name."),
        TRIGGERED_DATA_CHANGE_VIOLATION("27000", "Triggered data change is not permitted."),
        INVALID_AUTHORIZATION_SPECIFICATION("28000", "Invalid authorization specification."),
        INVALID_PASSWORD("28P01", "Invalid password."),
        DEPENDENT_PRIVILEGE_DESCRIPTORS_STILL_EXIST("2B000", "Dependent privilege descriptors still exist."),
        DEPENDENT_OBJECTS_STILL_EXIST("2BP01", "Dependent objects still exist."),
        INVALID_TRANSACTION_TERMINATION("2D000", "Invalid transaction termination."),
        SQL_ROUTINE_EXCEPTION("2F000", "SQL routine exception occurred."),
        FUNCTION_EXECUTED_NO_RETURN_STATEMENT("2F005", "Function executed without a return statement."),
        MODIFYING_SQL_DATA_NOT_PERMITTED("2F002", "Modification of SQL data is not permitted."),
        PROHIBITED_SQL_STATEMENT_ATTEMPTED("2F003", "Prohibited SQL statement attempted."),
        READING_SQL_DATA_NOT_PERMITTED("2F004", "Reading SQL data is not permitted."),
        INVALID_CURSOR_NAME("34000", "Invalid cursor name."),
        EXTERNAL_ROUTINE_EXCEPTION("38000", "External routine exception occurred."),
        CONTAINING_SQL_NOT_PERMITTED("38001", "Containing SQL is not permitted."),
        /**
         * The _38 suffix is there because enum constant names must be unique. These conditions
         * share their wording with the class 2F constants just above but carry class 38 codes
         * (38002 to 38004), so fromCode returns the suffixed constant only for the 38 codes.
         */
        MODIFYING_SQL_DATA_NOT_PERMITTED_38("38002", "Modifying SQL data is not permitted."),
        PROHIBITED_SQL_STATEMENT_ATTEMPTED_38("38003", "Prohibited SQL statement attempted."),
        READING_SQL_DATA_NOT_PERMITTED_38("38004", "Reading SQL data is not permitted."),
        EXTERNAL_ROUTINE_INVOCATION_EXCEPTION("39000", "External routine invocation exception."),
        INVALID_SQLSTATE_RETURNED("39001", "Invalid SQLSTATE returned."),
        EXTERNAL_NULL_VALUE_NOT_ALLOWED("39004", "External null value is not allowed."),
        TRIGGER_PROTOCOL_VIOLATED("39P01", "Trigger protocol violated."),
        SRF_PROTOCOL_VIOLATED("39P02", "Set-returning function protocol violated."),
        EVENT_TRIGGER_PROTOCOL_VIOLATED("39P03", "Event trigger protocol violated."),
        SAVEPOINT_EXCEPTION("3B000", "Savepoint exception."),
        INVALID_SAVEPOINT_SPECIFICATION("3B001", "Invalid savepoint specification."),
        INVALID_CATALOG_NAME("3D000", "Invalid catalog name."),
        INVALID_SCHEMA_NAME("3F000", "Invalid schema name."),
        TRANSACTION_ROLLBACK("40000", "Transaction rollback."),
        TRANSACTION_INTEGRITY_CONSTRAINT_VIOLATION("40002", "Transaction integrity constraint violated."),
        SERIALIZATION_FAILURE("40001", "Serialization failure occurred."),
        STATEMENT_COMPLETION_UNKNOWN("40003", "Statement completion unknown."),
        DEADLOCK_DETECTED("40P01", "Deadlock detected."),
        SYNTAX_ERROR_OR_ACCESS_RULE_VIOLATION("42000", "Syntax error or access rule violation."),
        SYNTAX_ERROR("42601", "Syntax error."),
        INSUFFICIENT_PRIVILEGE("42501", "Insufficient privilege."),
        CANNOT_COERCE("42846", "Cannot coerce data type."),
        GROUPING_ERROR("42803", "Grouping error."),
        WINDOWING_ERROR("42P20", "Windowing error."),
        INVALID_RECURSION("42P19", "Invalid recursion."),
        INVALID_FOREIGN_KEY("42830", "Invalid foreign key."),
        INVALID_NAME("42602", "Invalid name."),
        NAME_TOO_LONG("42622", "Name is too long."),
        RESERVED_NAME("42939", "Reserved name."),
        DATATYPE_MISMATCH("42804", "Datatype mismatch."),
        INDETERMINATE_DATATYPE("42P18", "Indeterminate datatype."),
        COLLATION_MISMATCH("42P21", "Collation mismatch."),
        INDETERMINATE_COLLATION("42P22", "Indeterminate collation."),
        WRONG_OBJECT_TYPE("42809", "Wrong object type."),
        GENERATED_ALWAYS("428C9", "Generated always."),
        UNDEFINED_COLUMN("42703", "Undefined column."),
        UNDEFINED_FUNCTION("42883", "Undefined function."),
        UNDEFINED_TABLE("42P01", "Undefined table."),
        UNDEFINED_PARAMETER("42P02", "Undefined parameter."),
        UNDEFINED_OBJECT("42704", "Undefined object."),
        DUPLICATE_COLUMN("42701", "Duplicate column."),
        DUPLICATE_CURSOR("42P03", "Duplicate cursor."),
        DUPLICATE_DATABASE("42P04", "Duplicate database."),
        DUPLICATE_FUNCTION("42723", "Duplicate function."),
        DUPLICATE_PREPARED_STATEMENT("42P05", "Duplicate prepared statement."),
        DUPLICATE_SCHEMA("42P06", "Duplicate schema."),
        DUPLICATE_TABLE("42P07", "Duplicate table."),
        DUPLICATE_ALIAS("42712", "Duplicate alias."),
        DUPLICATE_OBJECT("42710", "Duplicate object."),
        AMBIGUOUS_COLUMN("42702", "Ambiguous column."),
        AMBIGUOUS_FUNCTION("42725", "Ambiguous function."),
        AMBIGUOUS_PARAMETER("42P08", "Ambiguous parameter."),
        AMBIGUOUS_ALIAS("42P09", "Ambiguous alias."),
        INVALID_COLUMN_REFERENCE("42P10", "Invalid column reference."),
        INVALID_COLUMN_DEFINITION("42611", "Invalid column definition."),
        INVALID_CURSOR_DEFINITION("42P11", "Invalid cursor definition."),
        INVALID_DATABASE_DEFINITION("42P12", "Invalid database definition."),
        INVALID_FUNCTION_DEFINITION("42P13", "Invalid function definition."),
        INVALID_PREPARED_STATEMENT_DEFINITION("42P14", "Invalid prepared statement definition."),
        INVALID_SCHEMA_DEFINITION("42P15", "Invalid schema definition."),
        INVALID_TABLE_DEFINITION("42P16", "Invalid table definition."),
        INVALID_OBJECT_DEFINITION("42P17", "Invalid object definition."),
        WITH_CHECK_OPTION_VIOLATION("44000", "WITH CHECK OPTION violation."),
        INSUFFICIENT_RESOURCES("53000", "Insufficient resources."),
        DISK_FULL("53100", "Disk is full."),
        OUT_OF_MEMORY("53200", "Out of memory."),
        TOO_MANY_CONNECTIONS("53300", "Too many connections."),
        CONFIGURATION_LIMIT_EXCEEDED("53400", "Configuration limit exceeded."),
        PROGRAM_LIMIT_EXCEEDED("54000", "Program limit exceeded."),
        STATEMENT_TOO_COMPLEX("54001", "Statement is too complex."),
        TOO_MANY_COLUMNS("54011", "Too many columns."),
        TOO_MANY_ARGUMENTS("54023", "Too many arguments."),
        OBJECT_NOT_IN_PREREQUISITE_STATE("55000", "Object is not in prerequisite state."),
        OBJECT_IN_USE("55006", "Object is in use."),
        CANT_CHANGE_RUNTIME_PARAM("55P02", "Cannot change runtime parameter."),
        LOCK_NOT_AVAILABLE("55P03", "Lock not available."),
        UNSAFE_NEW_ENUM_VALUE_USAGE("55P04", "Unsafe usage of new enum value."),
        OPERATOR_INTERVENTION("57000", "Operator intervention required."),
        QUERY_CANCELED("57014", "Query was canceled."),
        ADMIN_SHUTDOWN("57P01", "Administrative shutdown."),
        CRASH_SHUTDOWN("57P02", "Crash shutdown."),
        CANNOT_CONNECT_NOW("57P03", "Cannot connect now."),
        DATABASE_DROPPED("57P04", "Database was dropped."),
        IDLE_SESSION_TIMEOUT("57P05", "Idle session timeout."),
        SYSTEM_ERROR("58000", "System error occurred."),
        IO_ERROR("58030", "I/O error occurred."),
        UNDEFINED_FILE("58P01", "Undefined file."),
        DUPLICATE_FILE("58P02", "Duplicate file."),
        CONFIG_FILE_ERROR("F0000", "Configuration file error."),
        LOCK_FILE_EXISTS("F0001", "Lock file exists."),
        /**
         * Class HV entries all carry an FDW prefix in their descriptions. Their codes mix digits
         * and uppercase letters in the subclass, as in HV00B.
         */
        FDW_ERROR("HV000", "Foreign Data Wrapper error."),
        FDW_COLUMN_NAME_NOT_FOUND("HV005", "FDW: Column name not found."),
        FDW_DYNAMIC_PARAMETER_VALUE_NEEDED("HV002", "FDW: Dynamic parameter value needed."),
        FDW_FUNCTION_SEQUENCE_ERROR("HV010", "FDW: Function sequence error."),
        FDW_INCONSISTENT_DESCRIPTOR_INFORMATION("HV021", "FDW: Inconsistent descriptor information."),
        FDW_INVALID_ATTRIBUTE_VALUE("HV024", "FDW: Invalid attribute value."),
        FDW_INVALID_COLUMN_NAME("HV007", "FDW: Invalid column name."),
        FDW_INVALID_COLUMN_NUMBER("HV008", "FDW: Invalid column number."),
        FDW_INVALID_DATA_TYPE("HV004", "FDW: Invalid data type."),
        FDW_INVALID_DATA_TYPE_DESCRIPTORS("HV006", "FDW: Invalid data type descriptors."),
        FDW_INVALID_DESCRIPTOR_FIELD_IDENTIFIER("HV091", "FDW: Invalid descriptor field identifier."),
        FDW_INVALID_HANDLE("HV00B", "FDW: Invalid handle."),
        FDW_INVALID_OPTION_INDEX("HV00C", "FDW: Invalid option index."),
        FDW_INVALID_OPTION_NAME("HV00D", "FDW: Invalid option name."),
        FDW_INVALID_STRING_LENGTH_OR_BUFFER_LENGTH("HV090", "FDW: Invalid string length or buffer length."),
        FDW_INVALID_STRING_FORMAT("HV00A", "FDW: Invalid string format."),
        FDW_INVALID_USE_OF_NULL_POINTER("HV009", "FDW: Invalid use of null pointer."),
        FDW_TOO_MANY_HANDLES("HV014", "FDW: Too many handles."),
        FDW_OUT_OF_MEMORY("HV001", "FDW: Out of memory."),
        FDW_NO_SCHEMAS("HV00P", "FDW: No schemas."),
        FDW_OPTION_NAME_NOT_FOUND("HV00J", "FDW: Option name not found."),
        FDW_REPLY_HANDLE("HV00K", "FDW: Reply handle."),
        FDW_SCHEMA_NOT_FOUND("HV00Q", "FDW: Schema not found."),
        FDW_TABLE_NOT_FOUND("HV00R", "FDW: Table not found."),
        FDW_UNABLE_TO_CREATE_EXECUTION("HV00L", "FDW: Unable to create execution."),
        FDW_UNABLE_TO_CREATE_REPLY("HV00M", "FDW: Unable to create reply."),
        FDW_UNABLE_TO_ESTABLISH_CONNECTION("HV00N", "FDW: Unable to establish connection."),
        /**
         * Class P0 covers errors raised from procedural code. P0002 (NO_DATA_FOUND) is a different
         * code from the class 02 code 02000 (NO_DATA), even though both descriptions read "No data
         * found.", so the two never resolve to the same constant.
         */
        PLPGSQL_ERROR("P0000", "PL/pgSQL error."),
        RAISE_EXCEPTION("P0001", "Raise exception."),
        NO_DATA_FOUND("P0002", "No data found."),
        TOO_MANY_ROWS("P0003", "Too many rows."),
        ASSERT_FAILURE("P0004", "Assertion failure."),
        INTERNAL_ERROR("XX000", "Internal error occurred."),
        DATA_CORRUPTED("XX001", "Data is corrupted."),
        INDEX_CORRUPTED("XX002", "Index is corrupted.");

        /**
         * Both fields are final and set once per constant, so each constant's code and description
         * stay fixed for the life of the program.
         */
        private final String code;
        private final String description;

        /**
         * Enum constructors run only for the constants declared above. New codes are added by
         * declaring a constant, never by calling this constructor elsewhere.
         */
        SQLStateCode(String code, String description) {
            this.code = code;
            this.description = description;
        }

        /**
         * Looks up the constant whose code equals the argument exactly, with no trimming and no
         * case folding. For example, fromCode("23505") returns UNIQUE_VIOLATION, while fromCode("
         * 23505") or fromCode("99999") throws. There is no fallback to a class-level constant
         * either: 23999 is in listed class 23 but is not itself listed, so it throws instead of
         * returning INTEGRITY_CONSTRAINT_VIOLATION.
         */
        public static SQLStateCode fromCode(String code) {
            // values() returns a fresh copy of the constants in declaration order on every call,
            // so each lookup costs one array copy plus a linear scan. If two constants ever shared
            // a code, the one declared first would always be returned.
            for (SQLStateCode state : SQLStateCode.values()) {
                // Calls equals on the stored code, which is never null, rather than on the
                // argument. So a null argument matches nothing and reaches the throw below,
                // instead of failing with a NullPointerException.
                if (state.code.equals(code)) {
                    return state;
                }
            }
            // Thrown for any code not in the table, including an empty string and null; null
            // yields the message "Unknown SQLStateCode: null". IllegalArgumentException is
            // unchecked, so callers are not forced to handle an unknown code, and it is not a
            // DataBaseException.
            throw new IllegalArgumentException("Unknown SQLStateCode: " + code);
        }

        /**
         * Returns the code in the same form fromCode matches against, so fromCode(x.getCode())
         * returns x for any constant whose code is unique in the table.
         */
        public String getCode() {
            return code;
        }

        /**
         * Descriptions are plain English sentences. Several are worded alike across constants, so
         * a description cannot be used to recover a constant or its code.
         */
        public String getDescription() {
            return description;
        }
    }

    /**
     * Unlike SQLStateCode, this enum has no reverse lookup; a label string can be mapped back to
     * its constant only by scanning values() in the caller.
     */
    public enum ErrosCode {
        /**
         * Labels run from "1." to "9." in declaration order, so a constant's label is its ordinal
         * plus one followed by a period. The labels are stored strings, not computed from ordinal,
         * so reordering constants would not change any constant's label.
         */
        ERROR_TABLE_NOT_EXIST("1."),
        ERROR_COLUMN_NOT_EXIST("2."),
        ERROR_COLUMN_WRONG_TYPE("3."),
        ERROR_COLUMN_WRONG_SIZE("4."),
        ERROR_DATA_NOT_REMOVED("5."),
        ERROR_TABLE_NOT_REMOVED("6."),
        ERROR_VALUE_NOT_EXIST("7."),
        ERROR_TRIGGER_OR_FUNCTION_INCORRECT("8."),
        /**
         * The last of the nine categories is the generic catch-all for PostgreSQL failures not
         * covered by the more specific categories above.
         */
        ERROR_POSTGRESQL_EXCEPTION("9.");

        /**
         * Package-private and final: classes in the same package can read it directly, but no code
         * can reassign it after construction.
         */
        final String errorCode;

        /**
         * Stores the label string exactly as written, including the trailing period.
         */
        ErrosCode(String errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * Returns the label including its trailing period, for example "3." for
         * ERROR_COLUMN_WRONG_TYPE.
         */
        public String getErrorCode() {
            return errorCode;
        }
    }

    /**
     * Static nested subclass, referred to from outside as DataBaseException.ValidationException.
     * Because it extends the outer exception, a catch of DataBaseException also catches it. A
     * handler that wants to treat it differently must therefore list it in an earlier catch
     * clause.
     */
    public static class ValidationException extends DataBaseException {
        /**
         * Leaves both the message and additionalInfo null, like the outer no-argument constructor.
         */
        public ValidationException() {
            super();
        }

        /**
         * Offers no constructor that takes additionalInfo, so a ValidationException gets extra
         * text only through the inherited setAdditionalInfo.
         */
        public ValidationException(String message) {
            super(message);
        }

    }

}
