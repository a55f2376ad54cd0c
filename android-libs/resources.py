#!/usr/bin/env python3
"""Builds the app's Android resources with Debian's aapt (v1), as the Android Gradle plugin would with aapt2.

Run from the project's directory after android-libs has unpacked the libraries. It stages the app's and each
library's res/ in a form aapt v1 reads (aapt2-only syntax rewritten, folders and framework attributes newer
than Debian's framework-res dropped), merges the manifests, and runs aapt to make R.java for the app and each
library package, and the resource apk. Last it writes com/android/tools/test_config.properties for Robolectric.
"""
import glob
import os
import re
import shutil
import subprocess
import sys

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FRAMEWORK_API = 29
ANDROID_NS = "http://schemas.android.com/apk/res/android"
ANY_FORMAT = "reference|string|color|dimension|boolean|integer|float|fraction"

project = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(project, "target")
work = os.path.join(target, "android")
java_out = os.path.join(target, "included-src")
libs = sorted(glob.glob(os.path.join(project, "android-libs", "target", "aar", "*")))


def framework_attrs():
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w{4} android:attr/(\w+)", dump))


FW_ATTRS = framework_attrs()


def keep_folder(name):
    """Locale folders are left out, and qualifiers for APIs newer than the framework aapt links against."""
    for part in name.split("-")[1:]:
        if re.fullmatch(r"[a-z]{2}|[a-z]{3}|r[A-Z]{2}|b\+.*", part) and part != "car":
            return False
        version = re.fullmatch(r"v(\d+)", part)
        if version and int(version.group(1)) > FRAMEWORK_API:
            return False
    return True


def unknown_android_attr(name):
    return name not in FW_ATTRS


def inline_macros(text, macros):
    # percentages written as dimens are fractions to aapt v1
    text = re.sub(r"<dimen\s+name=\"(\w+)\">([\d.]+%)</dimen>", r'<item name="\1" type="fraction">\2</item>', text)
    for name in macros.get("", []):
        text = text.replace("@dimen/" + name + "<", "@fraction/" + name + "<")
    while "@macro/" in text:
        text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
    return text


def fix_values(text, macros):
    text = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>.*?</macro>\s*", "", text, flags=re.S)
    text = inline_macros(text, macros)
    # aapt2 shorthand for ids
    text = re.sub(r"<id\s+name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', text)
    # framework attributes declared again with a format; one newer than the framework aapt links against
    # becomes a local attribute, so that the library's R keeps its styleable index (ColorStateListItem_android_lStar)
    def attr(m):
        name = m.group(1)
        if unknown_android_attr(name):
            return '<attr name="android_%s" format="%s"/>' % (name, ANY_FORMAT)
        return '<attr name="android:%s"/>' % name
    text = re.sub(r"<attr\s+(?:format=\"[^\"]*\"\s+)?name=\"android:(\w+)\"[^>]*?/>", attr, text)
    text = re.sub(r"<item\s+name=\"android:(\w+)\"[^>]*?>.*?</item>\s*",
                  lambda m: "" if unknown_android_attr(m.group(1)) else m.group(0), text, flags=re.S)
    text = re.sub(r"<item\s+name=\"android:(\w+)\"[^>]*?/>\s*",
                  lambda m: "" if unknown_android_attr(m.group(1)) else m.group(0), text)
    return text


def fix_xml(text, macros):
    text = inline_macros(text, macros)
    text = re.sub(r"\s+android:(\w+)=\"[^\"]*\"",
                  lambda m: "" if unknown_android_attr(m.group(1)) else m.group(0), text)
    text = text.replace("\"@id/", "\"@+id/").replace("@navigation/", "@xml/")
    return text


def collect_macros(res):
    macros = {}
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            for name, value in re.findall(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", f.read(), re.S):
                macros[name] = value.strip()
            f.seek(0)
            macros.setdefault("", []).extend(re.findall(r"<dimen\s+name=\"(\w+)\">[\d.]+%</dimen>", f.read()))
    return macros


def stage(res, out):
    macros = collect_macros(res)
    for folder in sorted(os.listdir(res)):
        if not keep_folder(folder):
            continue
        kind = folder.split("-")[0]
        dest = os.path.join(out, "xml" + folder[len(kind):] if kind == "navigation" else folder)
        os.makedirs(dest, exist_ok=True)
        for name in os.listdir(os.path.join(res, folder)):
            src = os.path.join(res, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(src, os.path.join(dest, name))
                continue
            with open(src, encoding="utf-8") as f:
                text = f.read()
            text = fix_values(text, macros) if kind == "values" else fix_xml(text, macros)
            with open(os.path.join(dest, name), "w", encoding="utf-8") as f:
                f.write(text)


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r"package=\"([^\"]+)\"", f.read()).group(1)


def merge_manifests(app_manifest, lib_manifests, out):
    """The app's manifest with each library's permissions and application components added, as the merger
    does; components that several libraries declare (androidx.startup's provider) get one element."""
    import xml.etree.ElementTree as ET
    ET.register_namespace("android", ANDROID_NS)
    ET.register_namespace("tools", "http://schemas.android.com/tools")
    name_key = "{%s}name" % ANDROID_NS
    app = ET.parse(app_manifest)
    root = app.getroot()
    application = root.find("application")
    for lib in lib_manifests:
        with open(lib, encoding="utf-8") as f:
            text = f.read().replace("${applicationId}", root.get("package"))
        lib_root = ET.fromstring(text)
        lib_pkg = lib_root.get("package")
        for perm in lib_root.findall("uses-permission"):
            if not any(p.get(name_key) == perm.get(name_key) for p in root.findall("uses-permission")):
                root.insert(0, perm)
        lib_app = lib_root.find("application")
        if lib_app is None:
            continue
        for comp in lib_app:
            name = comp.get(name_key, "")
            if name.startswith("."):
                comp.set(name_key, lib_pkg + name)
            same = [c for c in application if c.tag == comp.tag and c.get(name_key) == comp.get(name_key)]
            if same:
                for child in comp:
                    same[0].append(child)
            else:
                application.append(comp)
    for element in root.iter():
        for key in [k for k in element.attrib if k.startswith("{http://schemas.android.com/tools}")]:
            del element.attrib[key]
    app.write(out, encoding="utf-8", xml_declaration=True)


def main():
    shutil.rmtree(os.path.join(work, "res"), ignore_errors=True)
    res_dirs = []
    app_res = os.path.join(project, "src", "main", "res")
    stage(app_res, os.path.join(work, "res", "app"))
    res_dirs.append(os.path.join(work, "res", "app"))
    packages, manifests = [], []
    for lib in libs:
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(manifest):
            continue
        manifests.append(manifest)
        if os.path.isdir(os.path.join(lib, "res")):
            out = os.path.join(work, "res", os.path.basename(lib))
            stage(os.path.join(lib, "res"), out)
            if os.path.isdir(out):
                res_dirs.append(out)
        if package_of(manifest) not in packages:
            packages.append(package_of(manifest))
    merged = os.path.join(work, "AndroidManifest.xml")
    merge_manifests(os.path.join(project, "src", "main", "AndroidManifest.xml"), manifests, merged)
    apk = os.path.join(work, "resources.ap_")
    os.makedirs(java_out, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", merged, "-I", FRAMEWORK, "-J", java_out, "-F", apk,
               "--extra-packages", ":".join(p for p in packages if p != "com.telvobex")]
    for res in res_dirs:
        command += ["-S", res]
    result = subprocess.run(command, capture_output=True, text=True)
    sys.stderr.write(result.stderr)
    if result.returncode != 0:
        sys.exit(result.returncode)
    config = os.path.join(target, "classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.telvobex\n"
                % (merged, apk))


main()
