// Build step run by gmavenplus before compiling (see pom.xml):
// 1. resolves the closure of the Android libraries the pom declares with an exclusion of *:*
//    (AARs and jars), reading Gradle .module files where published, else POMs; the highest
//    version wins and the pom's dependencyManagement pins;
// 2. unpacks each AAR (classes.jar, libs/*.jar, res, R.txt) under target/aars and lists them in
//    target/aars/index.txt for build/resources.py;
// 3. puts every jar on the project's resolved artifacts, so kotlinc, javac and Surefire see them;
// 4. stages the files named in build/main-sources.txt as links under target/staged-src;
// 5. runs build/resources.py (aapt) for the app's resources and the R classes.
import groovy.json.JsonSlurper
import groovy.xml.XmlSlurper
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactRequest
import org.apache.maven.artifact.DefaultArtifact as MavenArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.nio.file.Files
import java.nio.file.Paths
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def repoSystem = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories

def fetch = { String g, String a, String ext, String classifier, String v ->
    def coords = classifier ? "$g:$a:$ext:$classifier:$v" : "$g:$a:$ext:$v"
    try {
        repoSystem.resolveArtifact(repoSession, new ArtifactRequest(new AetherArtifact(coords), repos, null)).artifact.file
    } catch (Exception e) {
        null
    }
}

// ---- versions
def versionKey = { String v ->
    v.split(/[.\-]/).collect { p ->
        if (p.isInteger()) return [1, p.toInteger(), '']
        def q = p.toLowerCase()
        def rank = q.startsWith('alpha') ? -4 : q.startsWith('beta') ? -3 : q.startsWith('rc') ? -2 : q == 'release' || q == 'final' ? 0 : -1
        [0, rank, q]
    }
}
def compareVersions = { String x, String y ->
    def kx = versionKey(x), ky = versionKey(y)
    for (int i = 0; i < Math.max(kx.size(), ky.size()); i++) {
        def px = i < kx.size() ? kx[i] : [1, 0, ''], py = i < ky.size() ? ky[i] : [1, 0, '']
        if (px[0] != py[0]) return px[0] == 1 && px[1] == 0 && i >= kx.size() ? 1 : px[0] <=> py[0]
        def c = px[1] <=> py[1]
        if (c != 0) return c
        c = px[2] <=> py[2]
        if (c != 0) return c
    }
    0
}
def plainVersion = { String v ->
    if (v == null) return null
    v = v.trim()
    if (v.startsWith('[') || v.startsWith('(')) {
        def parts = v.substring(1, v.length() - 1).split(',', -1)
        return parts[0].trim() ? parts[0].trim() : parts[-1].trim()
    }
    v
}

// ---- POM reading with parents, properties and imported BOMs
def pomCache = [:]
def readPom
readPom = { String g, String a, String v ->
    def key = "$g:$a:$v"
    if (pomCache.containsKey(key)) return pomCache[key]
    def info = [packaging: 'jar', deps: [], managed: [:], props: [:]]
    pomCache[key] = info
    def f = fetch(g, a, 'pom', null, v)
    if (f == null) return info
    def xml = new XmlSlurper(false, false).parse(f)
    def parent = xml.parent
    def parentInfo = null
    if (parent.artifactId.text()) {
        parentInfo = readPom(parent.groupId.text(), parent.artifactId.text(), parent.version.text())
        info.props.putAll(parentInfo.props)
        info.managed.putAll(parentInfo.managed)
    }
    def groupId = xml.groupId.text() ?: parent.groupId.text()
    def version = xml.version.text() ?: parent.version.text()
    info.props['project.version'] = version
    info.props['project.groupId'] = groupId
    info.props['pom.version'] = version
    xml.properties.children().each { info.props[it.name()] = it.text().trim() }
    def expand = { String s ->
        if (s == null) return null
        def out = s
        for (int i = 0; i < 5 && out.contains('${'); i++) {
            out = out.replaceAll(/\$\{([^}]+)\}/) { all, name -> info.props.containsKey(name) ? info.props[name] : all }
        }
        out
    }
    xml.dependencyManagement.dependencies.dependency.each { d ->
        def dg = expand(d.groupId.text()), da = expand(d.artifactId.text()), dv = plainVersion(expand(d.version.text()))
        if (d.scope.text() == 'import' && d.type.text() == 'pom') {
            info.managed.putAll(readPom(dg, da, dv).managed)
        } else if (dv) {
            info.managed["$dg:$da"] = dv
        }
    }
    info.packaging = xml.packaging.text() ?: 'jar'
    xml.dependencies.dependency.each { d ->
        def scope = d.scope.text() ?: 'compile'
        if (!(scope in ['compile', 'runtime']) || d.optional.text() == 'true') return
        def dg = expand(d.groupId.text()), da = expand(d.artifactId.text())
        def dv = plainVersion(expand(d.version.text())) ?: info.managed["$dg:$da"]
        if (dv) info.deps << [g: dg, a: da, v: dv, type: d.type.text() ?: null, classifier: d.classifier.text() ?: null]
    }
    info
}

// ---- Gradle module metadata
def slurper = new JsonSlurper()
def readModule = { String g, String a, String v ->
    def f = fetch(g, a, 'module', null, v)
    if (f == null) return null
    def json = slurper.parse(f)
    def variants = json.variants ?: []
    def runtime = variants.findAll { var ->
        def at = var.attributes ?: [:]
        at['org.gradle.usage'] == 'java-runtime' && (at['org.gradle.category'] ?: 'library') == 'library' &&
                !(at['org.gradle.docstype'])
    }
    def served = { var -> !var['available-at'] || fetch(var['available-at'].group, var['available-at'].module, 'pom', null, var['available-at'].version) != null }
    def pick = ['androidJvm', 'jvm', null].findResult { platform ->
        runtime.find { it.attributes['org.jetbrains.kotlin.platform.type'] == platform && served(it) }
    }
    if (pick == null) return null
    if (pick['available-at']) {
        def at = pick['available-at']
        return [redirect: [g: at.group, a: at.module, v: at.version]]
    }
    def deps = (pick.dependencies ?: []).collect { d ->
        def ver = d.version ?: [:]
        [g: d.group, a: d.module, v: plainVersion(ver.strictly ?: ver.requires ?: ver.prefers), classifier: null]
    }.findAll { it.v }
    def constraints = (pick.dependencyConstraints ?: []).collect { d ->
        def ver = d.version ?: [:]
        [g: d.group, a: d.module, v: plainVersion(ver.strictly ?: ver.requires ?: ver.prefers)]
    }.findAll { it.v }
    def files = (pick.files ?: []).collect { it.name }
    [deps: deps, constraints: constraints, files: files]
}

// ---- the closure
def pinned = [:]
project.dependencyManagement?.dependencies?.each { pinned["${it.groupId}:${it.artifactId}"] = it.version }
def roots = project.dependencies.findAll { d -> d.exclusions.any { it.groupId == '*' && it.artifactId == '*' } }
def selected = [:]      // ga -> version
def scopeOf = [:]       // ga -> compile | test
def nodes = [:]         // ga@v -> node info
def constraintsSeen = [:]
def queue = new ArrayDeque()
def offer
offer = { String g, String a, String v, String scope ->
    def ga = "$g:$a"
    if (pinned[ga]) v = pinned[ga]
    if (constraintsSeen[ga] && compareVersions(constraintsSeen[ga], v) > 0) v = constraintsSeen[ga]
    def old = selected[ga]
    def widened = scope == 'compile' && scopeOf[ga] == 'test'
    if (old != null && compareVersions(v, old) > 0 && fetch(g, a, 'pom', null, v) == null) v = old   // not served: keep the one we have
    if (old == null || compareVersions(v, old) > 0 || widened) {
        if (old == null || compareVersions(v, old) > 0) selected[ga] = v
        scopeOf[ga] = (scopeOf[ga] == 'compile' || scope == 'compile') ? 'compile' : 'test'
        queue << [g: g, a: a, v: selected[ga]]
    }
}
roots.each { offer(it.groupId, it.artifactId, it.version, it.scope == 'test' ? 'test' : 'compile') }
// AARs that Maven itself resolved for other dependencies (Robolectric's androidx.test) join the closure too
def mavenAars = project.artifacts.findAll { it.type == 'aar' }
mavenAars.each { offer(it.groupId, it.artifactId, it.version, it.scope == 'test' ? 'test' : 'compile') }
def order = []
while (!queue.isEmpty()) {
    def n = queue.poll()
    def ga = "${n.g}:${n.a}"
    if (selected[ga] != n.v) continue
    def key = "$ga@${n.v}"
    def info = nodes[key]
    if (info == null) {
        def module = readModule(n.g, n.a, n.v)
        if (module?.redirect) {
            info = [deps: [module.redirect], files: [], constraints: []]
        } else if (module != null) {
            info = module
        } else {
            def pom = readPom(n.g, n.a, n.v)
            def ext = pom.packaging in ['aar'] ? 'aar' : pom.packaging in ['pom'] ? null : 'jar'
            info = [deps: pom.deps, constraints: [], files: ext ? ["${n.a}-${n.v}.$ext"] : []]
        }
        nodes[key] = info
    }
    if (!order.contains(ga)) order << ga
    info.constraints.each { c ->
        def cga = "${c.g}:${c.a}"
        if (constraintsSeen[cga] == null || compareVersions(c.v, constraintsSeen[cga]) > 0) constraintsSeen[cga] = c.v
        if (selected[cga] && compareVersions(c.v, selected[cga]) > 0) offer(c.g, c.a, c.v, scopeOf[ga])
    }
    info.deps.each { d -> offer(d.g, d.a, d.v, scopeOf[ga]) }
}

// ---- fetch, unpack, classpath
def aarsDir = new File(target, 'aars')
aarsDir.mkdirs()
def index = []
def jars = []   // [ga, version, scope, file]
order.each { ga ->
    def v = selected[ga]
    def (g, a) = ga.split(':')
    def info = nodes["$ga@$v"]
    info.files.each { String name ->
        def ext = name.substring(name.lastIndexOf('.') + 1)
        def stem = name.substring(0, name.lastIndexOf('.'))
        def prefix = "$a-$v"
        def classifier = stem.length() > prefix.length() && stem.startsWith(prefix + '-') ? stem.substring(prefix.length() + 1) : null
        def file = fetch(g, a, ext, classifier, v)
        if (file == null) {
            log.warn("Libraries: cannot fetch $ga:$v ($name)")
            return
        }
        if (ext == 'aar') {
            def dir = new File(aarsDir, "$g-$a-$v")
            def done = new File(dir, '.unpacked')
            if (!done.exists()) {
                dir.deleteDir()
                dir.mkdirs()
                new ZipFile(file).withCloseable { zip ->
                    zip.entries().each { e ->
                        if (e.isDirectory()) return
                        def out = new File(dir, e.name)
                        out.parentFile.mkdirs()
                        out.withOutputStream { os -> zip.getInputStream(e).withCloseable { os << it } }
                    }
                }
                done.text = ''
            }
            index << dir.absolutePath
            def classes = new File(dir, 'classes.jar')
            if (classes.exists()) jars << [ga, v, scopeOf[ga], classes]
            new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jars << ["$ga-${it.name}", v, scopeOf[ga], it] }
        } else if (ext == 'jar') {
            jars << [ga, v, scopeOf[ga], file]
        }
    }
}
new File(aarsDir, 'index.txt').text = index.join('\n') + (index ? '\n' : '')

def expanded = (roots + mavenAars).collect { "${it.groupId}:${it.artifactId}" } as Set
def kept = project.artifacts.findAll { a ->
    def ga = "${a.groupId}:${a.artifactId}"
    !expanded.contains(ga) && !(selected[ga] && compareVersions(selected[ga], a.version) >= 0)
}
def result = new LinkedHashSet(kept)
def keptGa = kept.collect { "${it.groupId}:${it.artifactId}" } as Set
jars.each { ga, v, scope, file ->
    def (g, a) = ga.split(':', 2)
    if (keptGa.contains(ga)) return
    def handler = new DefaultArtifactHandler('jar')
    handler.addedToClasspath = true
    def art = new MavenArtifact(g, a.replace(':', '-'), v, scope, 'jar', null, handler)
    art.file = file
    art.resolved = true
    result << art
}
project.setResolvedArtifacts(result)
log.info("Libraries: ${order.size()} modules, ${index.size()} AARs, ${jars.size()} jars on the class path")

// ---- staged sources: every listed file, linked where it stands
def srcRoot = new File(base, 'src/main/java').toPath()
def staged = new File(target, 'staged-src')
staged.deleteDir()
staged.mkdirs()
def lists = (session.userProperties['sources.list'] ?: 'build/main-sources.txt').split(',').collect { new File(it).absolute ? new File(it) : new File(base, it) }
def count = 0
def link = { java.nio.file.Path p ->
    def rel = srcRoot.relativize(p)
    def dest = staged.toPath().resolve(rel)
    Files.createDirectories(dest.parent)
    if (!Files.exists(dest)) {
        Files.createSymbolicLink(dest, p.toAbsolutePath())
        count++
    }
}
lists.each { listed -> listed.eachLine { line ->
    line = line.trim()
    if (!line || line.startsWith('#')) return
    def p = srcRoot.resolve(line)
    if (Files.isDirectory(p)) {
        Files.walk(p).withCloseable { s -> s.filter { Files.isRegularFile(it) && (it.toString().endsWith('.kt') || it.toString().endsWith('.java')) }.forEach { link(it) } }
    } else if (Files.isRegularFile(p)) {
        link(p)
    } else {
        throw new IllegalStateException("$listed names a missing path: $line")
    }
} }
log.info("Libraries: $count source files staged")

// ---- resources
def proc = new ProcessBuilder('python3', 'build/resources.py', '--manifest', 'src/main/AndroidManifest.xml',
        '--res', 'src/main/res', '--libs', new File(aarsDir, 'index.txt').path, '--out', new File(target, 'resources').path)
        .directory(base).inheritIO().start()
if (proc.waitFor() != 0) throw new IllegalStateException("build/resources.py failed")
