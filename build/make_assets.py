#!/usr/bin/env python3
"""Builds the app's database asset LearnHindiDB and its lesson audio.

Usage: make_assets.py LESSONS_SQL ASSETS_DIR RES_DIR

- hindiDB and hindiTitles come from LESSONS_SQL (kept with the main code).
- hindi_dictionary comes from Debian's dict-freedict-eng-hin (GPL): one row per numbered
  sense, in file order, _id from 1, word the headword, hint the sense's Hindi text.
- RES_DIR/raw gets a short placeholder tone for every lesson entry, named as
  DetailActivity.initializeAudios builds the name from category, sub-category and position.
"""
import gzip
import math
import os
import re
import sqlite3
import sys
import wave

DICT = "/usr/share/dictd/freedict-eng-hin"
B64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"


def b64(text):
    n = 0
    for ch in text:
        n = n * 64 + B64.index(ch)
    return n


def dictionary_rows():
    """(word, hint) per numbered sense, in the order of the dictionary file."""
    with gzip.open(DICT + ".dict.dz") as f:
        data = f.read()
    entries = {}
    with open(DICT + ".index", encoding="utf-8") as f:
        for line in f:
            word, offset, length = line.rstrip("\n").split("\t")
            if not word.startswith("00database"):
                entries.setdefault(b64(offset), b64(length))
    for offset in sorted(entries):
        text = data[offset:offset + entries[offset]].decode("utf-8")
        headword = re.match(r"(.*?)(?: /[^/]*/)? <", text).group(1)
        for sense in re.findall(r"^\d+\.(?: (.*))?$", text, re.M):
            yield headword, sense.replace("~", " ").strip()


def resource_name(category, sub_category, position):
    return (category.lower().replace(" ", "") + "_"
            + sub_category.lower().strip().replace(" ", "").replace("&", "n").replace("/", "")
            + "_" + str(position))


def write_tone(path, position):
    rate = 8000
    frequency = 440 + 40 * (position % 8)
    with wave.open(path, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(rate)
        w.writeframes(bytes(int(128 + 60 * math.sin(2 * math.pi * frequency * i / rate))
                            for i in range(rate // 4)))


def main(lessons_sql, assets_dir, res_dir):
    os.makedirs(assets_dir, exist_ok=True)
    raw_dir = os.path.join(res_dir, "raw")
    os.makedirs(raw_dir, exist_ok=True)
    db_path = os.path.join(assets_dir, "LearnHindiDB")
    if os.path.exists(db_path):
        os.remove(db_path)
    db = sqlite3.connect(db_path)
    with open(lessons_sql, encoding="utf-8") as f:
        db.executescript(f.read())
    db.executemany("INSERT INTO hindi_dictionary (word, hint) VALUES (?, ?)", dictionary_rows())
    db.commit()
    # Positions follow DBManager.getHindiData: a sub-category's title row is not listed.
    positions = {}
    for category, sub_category, english in db.execute(
            'SELECT Category, Sub_Category, English FROM hindiDB ORDER BY rowid'):
        if english == sub_category:
            continue
        position = positions.get((category, sub_category), 0)
        positions[(category, sub_category)] = position + 1
        write_tone(os.path.join(raw_dir, resource_name(category, sub_category, position) + ".wav"),
                   position)
    db.close()


if __name__ == "__main__":
    main(*sys.argv[1:])
