// Runs before the compile (gmavenplus): unpacks each AAR so that its classes.jar stands on the class paths,
// links the app's and the AARs' resources with aapt into R classes and the APK Robolectric reads, and
// sets the source roots: src/main/java and the stand-ins in stubs/.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def target = new File(project.build.directory)
def base = project.basedir
def aarRoot = new File(target, 'aars')
def resDirs = []

// AARs built on the old support library (android.support.*) get their class references moved to
// AndroidX, as Jetifier does in an Android build.
def supportToAndroidx = [
    'android/support/annotation/': 'androidx/annotation/',
    'android/support/v4/view/animation/': 'androidx/interpolator/view/animation/',
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/view/': 'androidx/core/view/',
    'android/support/v4/content/': 'androidx/core/content/',
    'android/support/v4/widget/': 'androidx/core/widget/',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
    'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
    'android/support/design/widget/': 'com/google/android/material/appbar/',
]
def remapper = new Remapper() {
    @Override
    String map(String name) {
        def p = supportToAndroidx.find { name.startsWith(it.key) }
        p ? p.value + name.substring(p.key.length()) : name
    }
}
def jetify = { File jar ->
    def entries = new ZipFile(jar).withCloseable { zip ->
        zip.entries().findAll { !it.directory }.collect { e -> [e.name, zip.getInputStream(e).bytes] }
    }
    new ZipOutputStream(new FileOutputStream(jar)).withCloseable { out ->
        entries.each { name, bytes ->
            if (name.endsWith('.class') && new String(bytes, 'ISO-8859-1').contains('android/support/')) {
                def writer = new ClassWriter(0)
                new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0)
                bytes = writer.toByteArray()
            }
            out.putNextEntry(new ZipEntry(name))
            out.write(bytes)
            out.closeEntry()
        }
    }
}
def packages = [] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        def zip = new ZipFile(a.file)
        zip.entries().findAll { !it.directory }.each { e ->
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(e).bytes
        }
        zip.close()
        // aapt v1 rejects <id name="x"/> in values files and ids used before they are declared
        if (new File(dir, 'res').directory) new File(dir, 'res').eachFileRecurse { f ->
            if (f.name.endsWith('.xml')) {
                def text = f.text
                def fixed = f.parentFile.name.startsWith('values')
                        ? text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        : text.replace('="@id/', '="@+id/')
                if (fixed != text) f.text = fixed
            }
        }
    }
    def jar = new File(dir, 'classes.jar')
    if (!a.groupId.startsWith('androidx') && jar.exists() && new File(dir, '.jetified').createNewFile()) jetify(jar)
    if (!jar.exists()) {
        jar.parentFile.mkdirs()
        new java.util.zip.ZipOutputStream(new FileOutputStream(jar)).close()
    }
    a.file = jar
    def handler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    a.artifactHandler = handler
    def res = new File(dir, 'res')
    if (res.directory && res.list().length > 0) {
        resDirs << res
        def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        packages << pkg
    }
}

def gen = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen.path, '-F', apk.path,
           '--extra-packages', (packages + ['com.tellerel.core']).join(':')]
['src/main/res'].collect { new File(base, it) }.findAll { it.directory }.each { cmd += ['-S', it.path] }
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.directory) cmd += ['-A', assets.path]
gen.mkdirs()
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err)

project.compileSourceRoots.clear()
[new File(base, 'src/main/java'), new File(base, 'stubs')].findAll { it.directory }.each { project.addCompileSourceRoot(it.path) }
project.addCompileSourceRoot(gen.path)

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.path}\nandroid_merged_manifest=${manifest.path}\nandroid_custom_package=com.tellerel.core\n"
