/*
 * The app's shaving-advice scoring (library "picasso", loaded by SlidePannelActivity and
 * ShavingAdviceFragment).
 *
 * calculate(scoreMatrix, inputs):
 *  - scoreMatrix: JSON array of flat tip rows, each with an "Area" and string or number values;
 *  - inputs: the JSON array of one-key answers that DataServices.getAdviceAnswerString builds,
 *    such as [{"SensitivityLowJaw":1},{"BeardDensHighNeck":1}]; a key given twice keeps its last
 *    value.
 * A row's score is the sum, over the row's fields named like an answer, of the field's number
 * times the answer's value. The result is the JSON array of the rows whose score is above zero, in
 * the matrix's order, each with its fields as strings and its "Score" added. Malformed input gives
 * NULL.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <stdio.h>

typedef struct {
    char *key;
    char *value; /* raw text of a string's contents, or a number/literal's text */
} Field;

typedef struct {
    Field *fields;
    int count;
} Row;

typedef struct {
    const char *p;
    int error;
} Parser;

typedef struct {
    char *data;
    size_t length;
    size_t capacity;
} Buffer;

static void skip_space(Parser *ps) {
    while (*ps->p == ' ' || *ps->p == '\n' || *ps->p == '\r' || *ps->p == '\t') {
        ps->p++;
    }
}

/* Reads a JSON string, keeping its escapes as written, or a bare number or literal. */
static char *read_value(Parser *ps) {
    const char *start;
    size_t length;
    char *out;
    skip_space(ps);
    if (*ps->p == '"') {
        start = ++ps->p;
        while (*ps->p && *ps->p != '"') {
            if (*ps->p == '\\' && ps->p[1]) {
                ps->p++;
            }
            ps->p++;
        }
        if (*ps->p != '"') {
            ps->error = 1;
            return NULL;
        }
        length = (size_t) (ps->p - start);
        ps->p++;
    } else {
        start = ps->p;
        while (*ps->p && strchr(",}] \n\r\t", *ps->p) == NULL) {
            ps->p++;
        }
        length = (size_t) (ps->p - start);
        if (length == 0) {
            ps->error = 1;
            return NULL;
        }
    }
    out = malloc(length + 1);
    memcpy(out, start, length);
    out[length] = '\0';
    return out;
}

static int expect(Parser *ps, char c) {
    skip_space(ps);
    if (*ps->p != c) {
        ps->error = 1;
        return 0;
    }
    ps->p++;
    return 1;
}

static void free_rows(Row *rows, int count) {
    int i, j;
    for (i = 0; i < count; i++) {
        for (j = 0; j < rows[i].count; j++) {
            free(rows[i].fields[j].key);
            free(rows[i].fields[j].value);
        }
        free(rows[i].fields);
    }
    free(rows);
}

/* Parses an array of flat objects. Returns the number of rows, or -1 on malformed input. */
static int parse_rows(const char *json, Row **out) {
    Parser ps = { json, 0 };
    Row *rows = NULL;
    int count = 0;
    if (!expect(&ps, '[')) {
        return -1;
    }
    skip_space(&ps);
    if (*ps.p == ']') {
        *out = NULL;
        return 0;
    }
    while (!ps.error) {
        Row row = { NULL, 0 };
        if (!expect(&ps, '{')) {
            break;
        }
        skip_space(&ps);
        if (*ps.p == '}') {
            ps.p++;
        } else {
            while (!ps.error) {
                char *key = read_value(&ps);
                char *value = NULL;
                if (key != NULL && expect(&ps, ':')) {
                    value = read_value(&ps);
                }
                if (ps.error) {
                    free(key);
                    free(value);
                    break;
                }
                row.fields = realloc(row.fields, sizeof(Field) * (row.count + 1));
                row.fields[row.count].key = key;
                row.fields[row.count].value = value;
                row.count++;
                skip_space(&ps);
                if (*ps.p == ',') {
                    ps.p++;
                } else {
                    expect(&ps, '}');
                    break;
                }
            }
        }
        rows = realloc(rows, sizeof(Row) * (count + 1));
        rows[count++] = row;
        if (ps.error) {
            break;
        }
        skip_space(&ps);
        if (*ps.p == ',') {
            ps.p++;
        } else {
            expect(&ps, ']');
            break;
        }
    }
    if (ps.error) {
        free_rows(rows, count);
        return -1;
    }
    *out = rows;
    return count;
}

/* The answer's value for key, the last one given winning; 0 when not answered. */
static double answer_value(const Row *answers, int count, const char *key) {
    double value = 0;
    int i, j;
    for (i = 0; i < count; i++) {
        for (j = 0; j < answers[i].count; j++) {
            if (strcmp(answers[i].fields[j].key, key) == 0) {
                value = atof(answers[i].fields[j].value);
            }
        }
    }
    return value;
}

static void append(Buffer *b, const char *text) {
    size_t length = strlen(text);
    if (b->length + length + 1 > b->capacity) {
        b->capacity = (b->length + length + 1) * 2;
        b->data = realloc(b->data, b->capacity);
    }
    memcpy(b->data + b->length, text, length + 1);
    b->length += length;
}

static void append_string(Buffer *b, const char *text) {
    append(b, "\"");
    append(b, text);
    append(b, "\"");
}

/* Returns a malloc'ed JSON array of the tips that apply, or NULL on malformed input. */
static char *score_tips(const char *matrix_json, const char *inputs_json) {
    Row *matrix = NULL, *answers = NULL;
    int tips, given, i, j, written = 0;
    Buffer result = { NULL, 0, 0 };
    char number[64];
    tips = parse_rows(matrix_json, &matrix);
    given = parse_rows(inputs_json, &answers);
    if (tips < 0 || given < 0) {
        if (tips > 0) free_rows(matrix, tips);
        if (given > 0) free_rows(answers, given);
        return NULL;
    }
    append(&result, "[");
    for (i = 0; i < tips; i++) {
        double score = 0;
        for (j = 0; j < matrix[i].count; j++) {
            if (strcmp(matrix[i].fields[j].key, "Area") != 0) {
                score += atof(matrix[i].fields[j].value)
                        * answer_value(answers, given, matrix[i].fields[j].key);
            }
        }
        if (score <= 0) {
            continue;
        }
        append(&result, written++ ? ",{" : "{");
        for (j = 0; j < matrix[i].count; j++) {
            append_string(&result, matrix[i].fields[j].key);
            append(&result, ":");
            append_string(&result, matrix[i].fields[j].value);
            append(&result, ",");
        }
        snprintf(number, sizeof(number), "\"Score\":\"%g\"}", score);
        append(&result, number);
    }
    append(&result, "]");
    if (tips > 0) free_rows(matrix, tips);
    if (given > 0) free_rows(answers, given);
    return result.data;
}

static jstring calculate(JNIEnv *env, jstring scoreMatrix, jstring inputs) {
    const char *matrix_json, *inputs_json;
    char *result;
    jstring out = NULL;
    if (scoreMatrix == NULL || inputs == NULL) {
        return NULL;
    }
    matrix_json = (*env)->GetStringUTFChars(env, scoreMatrix, NULL);
    inputs_json = (*env)->GetStringUTFChars(env, inputs, NULL);
    result = score_tips(matrix_json, inputs_json);
    (*env)->ReleaseStringUTFChars(env, scoreMatrix, matrix_json);
    (*env)->ReleaseStringUTFChars(env, inputs, inputs_json);
    if (result != NULL) {
        out = (*env)->NewStringUTF(env, result);
        free(result);
    }
    return out;
}

JNIEXPORT jstring JNICALL Java_com_philips_cl_di_picasso_SlidePannelActivity_calculate(
        JNIEnv *env, jclass type, jstring scoreMatrix, jstring inputs) {
    return calculate(env, scoreMatrix, inputs);
}

JNIEXPORT jstring JNICALL Java_com_philips_cl_di_picasso_fragments_ShavingAdviceFragment_calculate(
        JNIEnv *env, jobject fragment, jstring scoreMatrix, jstring inputs) {
    return calculate(env, scoreMatrix, inputs);
}
